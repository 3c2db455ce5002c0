/*
 * Concrete Epoxy model for the ad description row. It supplies a HeaderHolder and the
 * row_description_model layout, offers chained setters for the attributes declared in
 * AdDescriptionModel, and defines equals and hashCode, which Epoxy uses to diff models. Epoxy
 * calls handlePreBind, then the parent's bind, then handlePostBind, and later unbind. Both handle
 * methods re-check the hash recorded when the model was added, so an attribute changed after that
 * point raises an exception instead of being shown silently.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import java.util.List;

import job.hamgam.kaarix.R;

public class AdDescriptionEpoxyModel extends AdDescriptionModel implements GeneratedModel<AdDescriptionModel.HeaderHolder> {
    private OnModelBoundListener<AdDescriptionEpoxyModel, HeaderHolder> bindListener;
    private OnModelUnboundListener<AdDescriptionEpoxyModel, HeaderHolder> unbindListener;

    /**
     * Delegates to id(long) and returns the same instance, typed as the base EpoxyModel.
     */
    public EpoxyModel a(long id) {
        return id(id);
    }

    @Override
    protected HeaderHolder createNewHolder() {
        return newHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder model, HeaderHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(HeaderHolder holder, int position) {
        // The bound listener runs after the holder is filled, and the check after it catches a
        // listener or bind that changed an attribute.
        if (bindListener != null) {
            bindListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(HeaderHolder holder) {
        // The parent's unbind runs before the listener, so the listener sees the holder already
        // released by the model.
        super.unbind(holder);
        if (unbindListener != null) {
            unbindListener.onModelUnbound(this, holder);
        }
    }

    /**
     * Every setter calls onMutation() before writing its field. New setters keep that order.
     */
    public AdDescriptionEpoxyModel tags(String tags) {
        onMutation();
        this.tags = tags;
        return this;
    }

    public AdDescriptionEpoxyModel linkClickListener(
            OnLinkClickListener onLinkClickListener) {
        onMutation();
        this.linkClickListener = onLinkClickListener;
        return this;
    }

    public AdDescriptionEpoxyModel description(String description) {
        onMutation();
        this.description = description;
        return this;
    }

    public AdDescriptionEpoxyModel link(String link) {
        onMutation();
        this.link = link;
        return this;
    }

    public AdDescriptionEpoxyModel features(List<String> features) {
        onMutation();
        this.features = features;
        return this;
    }

    public AdDescriptionEpoxyModel eventDate(String eventDate) {
        onMutation();
        this.eventDate = eventDate;
        return this;
    }

    /**
     * Narrows the return type so id() can be chained with the setters of this class.
     */
    public AdDescriptionEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    protected HeaderHolder newHolder() {
        return new HeaderHolder();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.row_description_model;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AdDescriptionEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        AdDescriptionEpoxyModel that = (AdDescriptionEpoxyModel) o;
        if ((bindListener == null) != (that.bindListener == null)) {
            return false;
        }
        if ((unbindListener == null) != (that.unbindListener == null)) {
            return false;
        }
        if (tags != null ? !tags.equals(that.tags) : that.tags != null) return false;
        if ((linkClickListener == null) != (that.linkClickListener == null)) {
            return false;
        }
        if (description != null ? !description.equals(that.description) : that.description != null) return false;
        if (link != null ? !link.equals(that.link) : that.link != null) return false;
        if (features != null ? !features.equals(that.features) : that.features != null) return false;
        if (eventDate != null ? !eventDate.equals(that.eventDate) : that.eventDate != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals so equal models hash alike. Each field folds in as 31 * result + part,
        // and a listener adds 1 if set and 0 if null: a super hash of 5 with only bindListener set
        // gives 31*5+1 = 156 after the first step.
        int result = super.hashCode();
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (linkClickListener != null ? 1 : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
        result = 31 * result + (features != null ? features.hashCode() : 0);
        result = 31 * result + (eventDate != null ? eventDate.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The printed labels differ from the field names: descriptionTags stands for tags,
        // ceoDescription for description and metaTags for features.
        return "AdDescriptionModel_{"
                + "descriptionTags=" + tags
                + ", descriptionModelListener=" + linkClickListener
                + ", ceoDescription=" + description
                + ", link=" + link
                + ", metaTags=" + features
                + ", dateEvent=" + eventDate
                + "}"
                + super.toString();
    }
}
