/*
 * Builds the rating grid row on top of RatingModel, with one chaining setter for the ratings list
 * and equality over it. The setter runs onMutation first, and the bind hooks check that the list
 * is unchanged since the model was added to a controller. equals and hashCode compare that list,
 * so a new but equal list leaves the model equal.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import lanberio.kaarix.pojo.UserRatings;

import java.util.List;

import job.hamgam.kaarix.R;

/**
 * Rating grid model.
 * Epoxy model for {@link RatingModel} with mutation checks. Each
 * setter calls onMutation before writing its field and returns this for chaining.
 */
public class RatingEpoxyModel
        extends RatingModel
        implements GeneratedModel<RatingModel.HeaderHolder> {

    @Override
    public EpoxyModel id(long id) {
        // Both id paths end in the base id; setId is the one that returns this type for chaining.
        return setId(id);
    }

    @Override
    protected RatingModel.HeaderHolder createNewHolder() {
        return new HeaderHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, RatingModel.HeaderHolder object, int position) {
        // Fails if the ratings changed after the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(RatingModel.HeaderHolder object, int position) {
        // Fails if binding changed the ratings.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Keeps the list reference it is given. Changing that list after the model is added changes
     * its hash, which the bind checks detect.
     */
    public RatingEpoxyModel setUserRatings(List<UserRatings> ratings) {
        onMutation();
        this.ratings = ratings;
        return this;
    }

    public RatingEpoxyModel setId(long id) {
        super.id(id);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // The row is inflated from row_userrating_rv_model.
        return R.layout.row_userrating_rv_model;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RatingEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        RatingEpoxyModel that = (RatingEpoxyModel) o;

        // Uses List.equals, which compares elements in order; a null list equals only null.
        if (ratings != null ? !ratings.equals(that.ratings) : that.ratings != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null list adds 0, matching equals.
        result = 31 * result + (ratings != null ? ratings.hashCode() : 0);
        return result;
    }
}
