package lanberio.kaarix.features.main.workerdetails;

import com.airbnb.epoxy.e;

import lanberio.kaarix.features.main.workerdetails.epoxymodel.CardVisitModelBuilder;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.DescriptionModel;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.LocationModel;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.OptionsModel;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.RatingEpoxyModel;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.SkillsModel;

/**
 * Each add method passes its model unchanged to the inherited b, with no null check. The typed
 * overloads only limit which model classes callers can pass.
 */
public class WorkerDetailsController extends e {

    public void addOptionsModel(OptionsModel model) {
        b(model);
    }

    public void addSkillsModel(SkillsModel model) {
        b(model);
    }

    public void addLocationModel(LocationModel model) {
        b(model);
    }

    public void addDescriptionModel(DescriptionModel model) {
        b(model);
    }

    public void addLoadingModel(RatingEpoxyModel model) {
        b(model);
    }

    public void addCustomModel(CardVisitModelBuilder model) {
        b(model);
    }
}
