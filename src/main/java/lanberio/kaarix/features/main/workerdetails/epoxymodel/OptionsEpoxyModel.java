/*
 * Builds the badge row on top of OptionsModel, with one chaining setter per boxed field and
 * equality over all five. Every setter runs onMutation first, and the bind hooks check that
 * nothing compared changed since the model was added to a controller. Each field may be null,
 * which equals and hashCode treat as a value of its own.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import job.hamgam.kaarix.R;

/**
 * Badge row model.
 * Epoxy model for {@link OptionsModel} with mutation checks. Each
 * setter calls onMutation before writing its field and returns this for chaining.
 */
public class OptionsEpoxyModel
        extends OptionsModel
        implements GeneratedModel<OptionsModel.HeaderHolder> {

    @Override
    public EpoxyModel id(long id) {
        // Both id paths end in the base id; setId is the one that returns this type for chaining.
        return setId(id);
    }

    @Override
    protected OptionsModel.HeaderHolder createNewHolder() {
        return new HeaderHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OptionsModel.HeaderHolder object, int position) {
        // Fails if a compared field changed after the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(OptionsModel.HeaderHolder object, int position) {
        // Fails if binding changed a compared field.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Boxed type, so null is allowed and stays distinct from false in equals.
     */
    public OptionsEpoxyModel setIsSpecial(Boolean special) {
        onMutation();
        this.special = special;
        return this;
    }

    public OptionsEpoxyModel setIsAuthentication(Boolean approved) {
        onMutation();
        this.approved = approved;
        return this;
    }

    public OptionsEpoxyModel setDiscount(Float discount) {
        onMutation();
        this.discount = discount;
        return this;
    }

    /**
     * Only stores count; no formatting happens here.
     */
    public OptionsEpoxyModel formatCount(Integer count) {
        onMutation();
        this.count = count;
        return this;
    }

    /**
     * Only stores the birth date string as given; no age is worked out here.
     */
    public OptionsEpoxyModel calculateAge(String birthDate) {
        onMutation();
        this.birthDate = birthDate;
        return this;
    }

    public OptionsEpoxyModel setId(long id) {
        super.id(id);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // The row is inflated from userinfo_details_option.
        return R.layout.userinfo_details_option;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OptionsEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        OptionsEpoxyModel that = (OptionsEpoxyModel) o;

        // Null-safe comparisons: for each field, null equals only null.
        if (special != null ? !special.equals(that.special) : that.special != null) {
            return false;
        }
        if (approved != null ? !approved.equals(that.approved) : that.approved != null) {
            return false;
        }
        // Float.equals compares bit patterns, so 0.0f and -0.0f differ while NaN equals NaN.
        if (discount != null ? !discount.equals(that.discount) : that.discount != null) {
            return false;
        }
        if (count != null ? !count.equals(that.count) : that.count != null) {
            return false;
        }
        if (birthDate != null ? !birthDate.equals(that.birthDate) : that.birthDate != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (special != null ? special.hashCode() : 0);
        result = 31 * result + (approved != null ? approved.hashCode() : 0);
        result = 31 * result + (discount != null ? discount.hashCode() : 0);
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (birthDate != null ? birthDate.hashCode() : 0);
        // Each term follows one check in equals, with 0 for a null field, so equal models get
        // equal hashes.
        return result;
    }
}
