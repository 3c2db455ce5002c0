/*
 * Concrete Epoxy model for a row holding one attribute, imageUrl. It supplies the
 * row_ad_more_model layout and a HeaderHolder, and takes part in Epoxy's diffing through equals
 * and hashCode. The bind hooks re-check the hash recorded when the model was added. The optional
 * bound and unbound listeners run after the model's own bind and unbind work.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import job.hamgam.kaarix.R;

public class AdMoreEpoxyModel extends AdMoreModel implements GeneratedModel<AdMoreModel.HeaderHolder> {
    private OnModelBoundListener<AdMoreEpoxyModel, HeaderHolder> bindListener;
    private OnModelUnboundListener<AdMoreEpoxyModel, HeaderHolder> unbindListener;

    public EpoxyModel a(long id) {
        return id(id);
    }

    @Override
    protected HeaderHolder createNewHolder() {
        return newHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder model, HeaderHolder holder, int position) {
        // A changed imageUrl after the model was added alters hashCode, so the check throws with
        // this message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(HeaderHolder holder, int position) {
        if (bindListener != null) {
            bindListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(HeaderHolder holder) {
        super.unbind(holder);
        if (unbindListener != null) {
            unbindListener.onModelUnbound(this, holder);
        }
    }

    /**
     * The parameter moreFileUrl is stored as imageUrl, and onMutation() runs before the write so a
     * model already added rejects the change.
     */
    public AdMoreEpoxyModel imageUrl(String moreFileUrl) {
        onMutation();
        this.imageUrl = moreFileUrl;
        return this;
    }

    public AdMoreEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    protected HeaderHolder newHolder() {
        return new HeaderHolder();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.row_ad_more_model;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Uses instanceof rather than an exact class test, so a subclass instance with equal
        // fields also passes this step.
        if (!(o instanceof AdMoreEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        AdMoreEpoxyModel that = (AdMoreEpoxyModel) o;
        if ((bindListener == null) != (that.bindListener == null)) {
            return false;
        }
        if ((unbindListener == null) != (that.unbindListener == null)) {
            return false;
        }
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // With no listeners and a null imageUrl, three zero steps turn super.hashCode() h into
        // h*29791.
        int result = super.hashCode();
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The URL is printed under the label moreFileUrl.
        return "AdMoreModel_{"
                + "moreFileUrl=" + imageUrl
                + "}"
                + super.toString();
    }
}
