/*
 * Builds the description row on top of DescriptionModel: chaining setters, the holder and layout
 * Epoxy requests, and equality over the fields shown here. Each setter first runs onMutation,
 * Epoxy's guard against changing a model after it is added to a controller. The pre- and post-bind
 * hooks then check that the state still matches what was added, so set every field before the
 * model joins a controller.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import job.hamgam.kaarix.R;

/**
 * Description row model.
 * Epoxy model for {@link DescriptionModel} with mutation checks. Each
 * setter calls onMutation before writing its field and returns this for chaining.
 */
public class DescriptionEpoxyModel
        extends DescriptionModel
        implements GeneratedModel<DescriptionModel.HeaderHolder> {

    @Override
    public EpoxyModel id(long id) {
        // Both id paths end in the base id; setId is the one that returns this type for chaining.
        return setId(id);
    }

    @Override
    protected DescriptionModel.HeaderHolder createNewHolder() {
        // Epoxy calls this to make the holder that the row's views bind to.
        return new HeaderHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, DescriptionModel.HeaderHolder object, int position) {
        // Fails if any compared field changed after the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(DescriptionModel.HeaderHolder object, int position) {
        // Fails if binding itself changed a compared field.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public DescriptionEpoxyModel setDescription(String description) {
        onMutation();
        this.description = description;
        return this;
    }

    public DescriptionEpoxyModel setOnClickListener(DescriptionListener listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public DescriptionEpoxyModel setId(long id) {
        super.id(id);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // The row is inflated from row_description_model.
        return R.layout.row_description_model;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DescriptionEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        DescriptionEpoxyModel that = (DescriptionEpoxyModel) o;

        // Null-safe comparison: a null description equals only another null.
        if (description != null ? !description.equals(that.description) : that.description != null) {
            return false;
        }
        // The listener counts only as set or unset, so swapping one listener instance for another
        // keeps otherwise equal models equal.
        if ((listener == null) != (that.listener == null)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (description != null ? description.hashCode() : 0);
        // Follows equals by adding 1 when a listener is set and 0 when not, so equal models keep
        // equal hashes.
        result = 31 * result + ((listener == null) ? 0 : 1);
        return result;
    }
}
