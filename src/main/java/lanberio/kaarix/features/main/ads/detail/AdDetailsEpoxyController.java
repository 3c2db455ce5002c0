/*
 * Builds the ad details list by appending Epoxy models to an EpoxyAdapter. Each method adds one
 * model type through addModel, so rows appear in the order the add calls are made.
 */
package lanberio.kaarix.features.main.ads.detail;

import lanberio.kaarix.features.main.ads.detail.epoxymodel.AdDescriptionModel;
import lanberio.kaarix.features.main.ads.detail.epoxymodel.AdLocationModel;
import lanberio.kaarix.features.main.ads.detail.epoxymodel.AdMoreModel;
import lanberio.kaarix.features.main.ads.detail.epoxymodel.AdOptionsModel;
import lanberio.kaarix.features.main.ads.detail.epoxymodel.AdSkillsModel;

public class AdDetailsEpoxyController extends com.airbnb.epoxy.EpoxyAdapter {

    /**
     * The typed add methods take one model class each, so callers can only add the five detail row
     * types through them. addModel itself is still inherited and open.
     */
    public void addOptions(AdOptionsModel model) {
        addModel(model);
    }

    public void addSkills(AdSkillsModel model) {
        addModel(model);
    }

    public void addDescription(AdDescriptionModel model) {
        addModel(model);
    }

    public void addLocation(AdLocationModel model) {
        addModel(model);
    }

    public void addMore(AdMoreModel model) {
        addModel(model);
    }

}
