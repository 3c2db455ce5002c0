/*
 * Builds a list-row model that holds a list of user ratings for the rating row layout. The setters
 * chain and report changes through onMutation(), and the bind hooks check that the model has not
 * changed since it was added, using equals and hashCode. Those two methods cover the ratings list
 * and whether each listener is present.
 */
package lanberio.kaarix.features.rateing;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import lanberio.kaarix.pojo.UserRatings;

import java.util.List;

import job.hamgam.kaarix.R;

public class UserRatingModelBuilder extends UserRatingModel implements GeneratedModel<UserRatingModel.UserRatingHolder> {
    /**
     * Only whether these listeners are null counts toward equals and hashCode; which listener
     * object is set does not.
     */
    private OnModelBoundListener<UserRatingModelBuilder, UserRatingHolder> onModelBoundListener;
    private OnModelUnboundListener<UserRatingModelBuilder, UserRatingHolder> onModelUnboundListener;

    @Override
    public EpoxyModel id(long id) {
        return setId(id);
    }

    @Override
    protected UserRatingHolder createNewHolder() {
        return createHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, UserRatingHolder holder, int position) {
        // Throws with this message if the model's hashCode no longer matches the value recorded
        // when it was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(UserRatingHolder holder, int position) {
        if (this.onModelBoundListener != null) {
            // The listener is notified before the post-bind validation, so changes it makes during
            // the bind callback are detected.
            this.onModelBoundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(UserRatingHolder holder) {
        super.unbind(holder);
        if (this.onModelUnboundListener != null) {
            this.onModelUnboundListener.onModelUnbound(this, holder);
        }
    }

    public UserRatingModelBuilder setUserRatings(List<UserRatings> userRatings) {
        // The list reference is stored as given. Since List.hashCode depends on the elements,
        // changing the list after the model is added makes the bind-time validation throw.
        onMutation();
        this.userRatings = userRatings;
        return this;
    }

    public UserRatingModelBuilder setId(long id) {
        // Stores the id through the parent's id(long); the id(long) override above routes here as
        // well.
        super.id(id);
        return this;
    }

    protected UserRatingHolder createHolder() {
        return new UserRatingHolder();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // The default row layout for user rating entries.
        return R.layout.row_user_rating_model;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        boolean sameType = o instanceof UserRatingModelBuilder;
        if (!sameType) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UserRatingModelBuilder that = (UserRatingModelBuilder) o;
        if ((this.onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        // List.equals compares element by element in order, so the same ratings in a different
        // order make the models unequal.
        if (this.userRatings != null) {
            if (!this.userRatings.equals(that.userRatings)) {
                return false;
            }
        } else if (that.userRatings != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With a parent hash of 1, no listeners and a null list, the result is
        // ((1*31+0)*31+0)*31+0 = 29791.
        return (((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 31) + (this.onModelUnboundListener == null ? 0 : 1)) * 31) + (this.userRatings != null ? this.userRatings.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UserRatingModel_{userRatings=" + this.userRatings + "}" + super.toString();
    }
}
