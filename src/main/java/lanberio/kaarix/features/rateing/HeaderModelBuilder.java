/*
 * Builds list-row models for a rating header that carries skills, call date, alias name and avatar
 * strings. The setters chain and report each change through onMutation(), and createNewHolder
 * hands out a fresh holder from createHolder. The bind hooks check that the model has not changed
 * since it was added to the controller, and that check relies on equals and hashCode covering
 * every field. Only whether each bound or unbound listener is set, not which listener it is, takes
 * part in equality.
 */
package lanberio.kaarix.features.rateing;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import job.hamgam.kaarix.R;

public class HeaderModelBuilder extends HeaderModel implements GeneratedModel<HeaderModel.HeaderHolder> {
    /**
     * Only the nullness of these two listeners feeds equals and hashCode, so two models holding
     * different listeners of the same kind still compare equal.
     */
    private OnModelBoundListener<HeaderModelBuilder, HeaderModel.HeaderHolder> onModelBoundListener;
    private OnModelUnboundListener<HeaderModelBuilder, HeaderModel.HeaderHolder> onModelUnboundListener;

    @Override
    public EpoxyModel id(long id) {
        // The base-class id(long) is routed through setId, so either entry point stores the id the
        // same way and returns this builder.
        return setId(id);
    }

    @Override
    protected HeaderModel.HeaderHolder createNewHolder() {
        // Each call yields a new holder through createHolder, which a subclass can override to
        // supply its own holder type.
        return createHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, HeaderModel.HeaderHolder holder, int position) {
        // Epoxy compares the model's current hashCode with the one recorded when it was added, and
        // throws with this message if they differ.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(HeaderModel.HeaderHolder holder, int position) {
        // The listener runs before the second validation, so a listener that changes the model
        // inside the bind callback is reported by the check below.
        if (this.onModelBoundListener != null) {
            this.onModelBoundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(HeaderModel.HeaderHolder holder) {
        // The parent's unbind runs first, so the holder is already unbound when the listener sees
        // it.
        super.unbind(holder);
        if (this.onModelUnboundListener != null) {
            this.onModelUnboundListener.onModelUnbound(this, holder);
        }
    }

    /**
     * Every field setter calls onMutation() before writing its field and returns this, so calls can
     * be chained.
     */
    public HeaderModelBuilder setSkills(String skills) {
        onMutation();
        this.skills = skills;
        return this;
    }

    public HeaderModelBuilder setDateCall(String dateCall) {
        onMutation();
        this.dateCall = dateCall;
        return this;
    }

    public HeaderModelBuilder setAliasName(String alaisName) {
        onMutation();
        this.aliasName = alaisName;
        return this;
    }

    public HeaderModelBuilder setAvatar(String avatarUrl) {
        onMutation();
        this.avatar = avatarUrl;
        return this;
    }

    /**
     * The id goes to the parent's id(long). Unlike the field setters, this one does not call
     * onMutation() here.
     */
    public HeaderModelBuilder setId(long id) {
        super.id(id);
        return this;
    }

    protected HeaderModel.HeaderHolder createHolder() {
        return new HeaderModel.HeaderHolder();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Used when no other layout is set for this model.
        return R.layout.row_user_rating_header_model;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here without a separate
        // check.
        boolean sameType = o instanceof HeaderModelBuilder;
        if (!sameType) {
            return false;
        }
        // The parent's equality check runs before this class's own fields are compared.
        if (!super.equals(o)) {
            return false;
        }
        HeaderModelBuilder that = (HeaderModelBuilder) o;
        if ((this.onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        // Each string is compared null-safely: both null counts as equal, one null counts as
        // unequal, and otherwise String.equals decides.
        if (this.skills != null) {
            if (!this.skills.equals(that.skills)) {
                return false;
            }
        } else if (that.skills != null) {
            return false;
        }
        if (this.dateCall != null) {
            if (!this.dateCall.equals(that.dateCall)) {
                return false;
            }
        } else if (that.dateCall != null) {
            return false;
        }
        if (this.aliasName != null) {
            if (!this.aliasName.equals(that.aliasName)) {
                return false;
            }
        } else if (that.aliasName != null) {
            return false;
        }
        if (this.avatar != null) {
            if (!this.avatar.equals(that.avatar)) {
                return false;
            }
            // Avatar is the last field, so its comparison decides the result directly.
            return true;
        } else if (that.avatar != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int dateCallHash;
        int avatarHash = 0;
        int aliasNameHash;
        // baseHash mixes the parent hash with one bit per listener; with a parent hash of 1 and no
        // listeners it is (1*31+0)*31+0 = 961.
        int baseHash = (((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 31) + (this.onModelUnboundListener == null ? 0 : 1);
        int skillsHash = this.skills != null ? this.skills.hashCode() : 0;
        if (this.dateCall != null) {
            dateCallHash = this.dateCall.hashCode();
        } else {
            dateCallHash = 0;
        }
        if (this.aliasName != null) {
            aliasNameHash = this.aliasName.hashCode();
        } else {
            aliasNameHash = 0;
        }
        if (this.avatar != null) {
            avatarHash = this.avatar.hashCode();
        }
        // The strings fold in a fixed order of skills, dateCall, aliasName, avatar, each
        // multiplied on by 31, and int overflow simply wraps. With baseHash 961 and all four
        // strings null, the result is 961*31*31*31*31 = 887503681.
        return ((((((skillsHash + (baseHash * 31)) * 31) + dateCallHash) * 31) + aliasNameHash) * 31) + avatarHash;
    }

    @Override
    public String toString() {
        // The label uses the name alaisName for the aliasName field, and the parent's toString is
        // appended after the closing brace.
        return "HeaderModel_{skills=" + this.skills + ", dateCall=" + this.dateCall + ", alaisName=" + this.aliasName + ", avatar=" + this.avatar + "}" + super.toString();
    }
}
