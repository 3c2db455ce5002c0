/*
 * Adapts description-model listener callbacks to the worker details screen by holding the activity
 * this handler was created for.
 */
package lanberio.kaarix.features.main.workerdetails;

import lanberio.kaarix.features.main.workerdetails.epoxymodel.DescriptionModel;

final class DescriptionClickHandler implements DescriptionModel.DescriptionListener{

    private final WorkerDetailsActivity activity;

    DescriptionClickHandler(WorkerDetailsActivity activity) {
        this.activity = activity;
    }

}
