/*
 * Epoxy model for a worker's visiting card. Chainable setters store each attribute on the
 * inherited CardVisitModel fields, and each calls onMutation first so Epoxy can reject changes to
 * a model that is already added to a controller. Around each bind, Epoxy calls handlePreBind and
 * handlePostBind, which check that the model's state has not changed since it was added.
 * handlePostBind and unbind also call optional bound and unbound listeners. equals and hashCode
 * cover the attributes set here plus listener, and Epoxy's diffing uses them to decide whether a
 * row must be rebound.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import job.hamgam.kaarix.R;

/**
 * Epoxy model for {@link CardVisitModel} with mutation checks and bind listeners.
 */
public class CardVisitModelBuilder
        extends CardVisitModel
        implements GeneratedModel<CardVisitModel.HeaderHolder> {
    /**
     * When non-null, it is called after each bind with this model, the holder and the adapter
     * position. equals and hashCode only look at whether it is set.
     */
    private OnModelBoundListener<CardVisitModelBuilder, HeaderHolder> onBoundListener_epoxyGeneratedModel;
    /**
     * When non-null, it is called after the superclass unbind, with this model and the holder.
     */
    private OnModelUnboundListener<CardVisitModelBuilder, HeaderHolder> onUnboundListener_epoxyGeneratedModel;

    /**
     * Overridden so that chained calls keep the builder type. The work is in setId, which calls
     * super.id rather than id, because going back through this override would recurse without end.
     */
    @Override
    public EpoxyModel id(long id) {
        return setId(id);
    }

    @Override
    protected CardVisitModel.HeaderHolder createNewHolder() {
        return createHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, CardVisitModel.HeaderHolder object, int position) {
        // Runs before the holder is filled. A model changed after being added to the controller
        // fails here with this message at the given position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(CardVisitModel.HeaderHolder object, int position) {
        // The listener runs before the second state check, so a change it makes to the model is
        // caught as well.
        if (onBoundListener_epoxyGeneratedModel != null) {
            onBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(CardVisitModel.HeaderHolder object) {
        // The listener is told only after the superclass unbind has run on the holder.
        super.unbind(object);
        if (onUnboundListener_epoxyGeneratedModel != null) {
            onUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    public CardVisitModelBuilder setAliasName(String aliasName) {
        // Every setter here keeps this order: onMutation before the write, so a rejected change
        // leaves the field untouched, then return this for chaining.
        onMutation();
        this.aliasName = aliasName;
        return this;
    }

    public CardVisitModelBuilder setActivity(Activity activity) {
        onMutation();
        this.activity = activity;
        return this;
    }

    public CardVisitModelBuilder setApproved(boolean approved) {
        onMutation();
        this.approved = approved;
        return this;
    }

    public CardVisitModelBuilder setExperties(String experties) {
        onMutation();
        this.experties = experties;
        return this;
    }

    public CardVisitModelBuilder setUserLink(String userLink) {
        onMutation();
        this.userLink = userLink;
        return this;
    }

    public CardVisitModelBuilder setQrCodeBitmap(Bitmap qrCodeBitmap) {
        onMutation();
        this.qrCodeBitmap = qrCodeBitmap;
        return this;
    }

    public CardVisitModelBuilder setShare(boolean share) {
        onMutation();
        this.share = share;
        return this;
    }

    public CardVisitModelBuilder setAvatar(String avatar) {
        onMutation();
        this.avatar = avatar;
        return this;
    }

    public CardVisitModelBuilder setId(long id) {
        super.id(id);
        return this;
    }

    /**
     * createNewHolder delegates here, so each new holder is a fresh HeaderHolder.
     */
    protected HeaderHolder createHolder() {
        return new HeaderHolder();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Epoxy uses this as the row layout unless another layout is set on the model.
        return R.layout.row_cardvisit_model;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CardVisitModelBuilder)) return false;
        if (!super.equals(o)) return false;

        CardVisitModelBuilder that = (CardVisitModelBuilder) o;

        // Listeners are compared only by whether they are null. Two models with different listener
        // instances still compare equal, so a new lambda alone does not trigger a rebind, while
        // gaining or losing a listener does count as a change.
        if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (aliasName != null ? !aliasName.equals(that.aliasName) : that.aliasName != null) {
            return false;
        }
        if (activity != null ? !activity.equals(that.activity) : that.activity != null) return false;
        if (approved != that.approved) {
            return false;
        }
        // listener is also compared only by null-ness. The other fields use equals, and two nulls
        // count as equal.
        if ((listener == null) != (that.listener == null)) return false;
        if (experties != null ? !experties.equals(that.experties) : that.experties != null) {
            return false;
        }
        if (userLink != null ? !userLink.equals(that.userLink) : that.userLink != null) {
            return false;
        }
        if (qrCodeBitmap != null ? !qrCodeBitmap.equals(that.qrCodeBitmap) : that.qrCodeBitmap != null) {
            return false;
        }
        if (share != that.share) return false;
        if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals and the same null-only rule for listeners, so equal
        // models hash alike. Each step is result = 31 * result + part. With super hash h and both
        // bind listeners set, the first two steps give 31h + 1 and then 961h + 32.
        int result = super.hashCode();
        result = 31 * result + ((onBoundListener_epoxyGeneratedModel != null) ? 1 : 0);
        result = 31 * result + ((onUnboundListener_epoxyGeneratedModel != null) ? 1 : 0);
        result = 31 * result + (aliasName != null ? aliasName.hashCode() : 0);
        result = 31 * result + (activity != null ? activity.hashCode() : 0);
        result = 31 * result + (approved ? 1 : 0);
        result = 31 * result + ((listener == null) ? 0 : 1);
        result = 31 * result + (experties != null ? experties.hashCode() : 0);
        result = 31 * result + (userLink != null ? userLink.hashCode() : 0);
        result = 31 * result + (qrCodeBitmap != null ? qrCodeBitmap.hashCode() : 0);
        result = 31 * result + (share ? 1 : 0);
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels differ from the field names: isApproved is approved, onClicklistener is
        // listener, kaarixId is userLink, bitmapQrcode is qrCodeBitmap and isShare is share. The
        // superclass string follows the closing brace.
        return "CardVisitModel_{" +
                "aliasName=" + aliasName +
                ", activity=" + activity +
                ", isApproved=" + approved +
                ", onClicklistener=" + listener +
                ", experties=" + experties +
                ", kaarixId=" + userLink +
                ", bitmapQrcode=" + qrCodeBitmap +
                ", isShare=" + share +
                ", avatar=" + avatar +
                "}" + super.toString();
    }
}
