package lanberio.kaarix.features.main.workerdetails;

import com.airbnb.epoxy.EpoxyAdapter;

import lanberio.kaarix.features.main.workerdetails.epoxymodel.CardVisitModelBuilder;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.DescriptionModel;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.LocationModel;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.OptionsModel;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.RatingEpoxyModel;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.SkillsModel;

/**
 * Each add method passes its model unchanged to the inherited addModel, with no null check. The typed
 * overloads only limit which model classes callers can pass.
 */
public class WorkerDetailsController extends EpoxyAdapter {

    public void addOptionsModel(OptionsModel model) {
        addModel(model);
    }

    public void addSkillsModel(SkillsModel model) {
        addModel(model);
    }

    public void addLocationModel(LocationModel model) {
        addModel(model);
    }

    public void addDescriptionModel(DescriptionModel model) {
        addModel(model);
    }

    public void addLoadingModel(RatingEpoxyModel model) {
        addModel(model);
    }

    public void addCustomModel(CardVisitModelBuilder model) {
        addModel(model);
    }
}
