package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import job.hamgam.kaarix.R;

/**
 * Description row model.
 * Epoxy model for {@link DescriptionModel} with mutation checks and bind listeners. Each
 * setter calls onMutation before writing its field and returns this for chaining.
 */
public class DescriptionEpoxyModel
        extends DescriptionModel
        implements GeneratedModel<DescriptionModel.HeaderHolder> {
    private OnModelBoundListener<DescriptionEpoxyModel, HeaderHolder> onBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<DescriptionEpoxyModel, HeaderHolder> onUnboundListener_epoxyGeneratedModel;

    @Override
    public EpoxyModel id(long id) {
        return setId(id);
    }

    @Override
    protected DescriptionModel.HeaderHolder createNewHolder() {
        return new HeaderHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, DescriptionModel.HeaderHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(DescriptionModel.HeaderHolder object, int position) {
        if (onBoundListener_epoxyGeneratedModel != null) {
            onBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(DescriptionModel.HeaderHolder object) {
        super.unbind(object);
        if (onUnboundListener_epoxyGeneratedModel != null) {
            onUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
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
        return R.layout.row_description_model;
    }

    /**
     * Listeners count only as set or unset, so swapping one listener for another is never a change.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DescriptionEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        DescriptionEpoxyModel that = (DescriptionEpoxyModel) o;

        if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (description != null ? !description.equals(that.description) : that.description != null) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + ((onBoundListener_epoxyGeneratedModel != null) ? 1 : 0);
        result = 31 * result + ((onUnboundListener_epoxyGeneratedModel != null) ? 1 : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + ((listener == null) ? 0 : 1);
        return result;
    }

    @Override
    public String toString() {
        return "DescriptionModel_{" +
                "description=" + description +
                ", listener=" + listener +
                "}" + super.toString();
    }
}
