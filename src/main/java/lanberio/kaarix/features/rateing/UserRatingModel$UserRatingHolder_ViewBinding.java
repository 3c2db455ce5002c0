/*
 * Fills UserRatingHolder.rvUserRating from a row view and clears it again on unbind. A missing or
 * mistyped view fails with the quoted field name.
 */
package lanberio.kaarix.features.rateing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class UserRatingModel$UserRatingHolder_ViewBinding implements Unbinder {
    private UserRatingModel.UserRatingHolder target;

    @UiThread
    public UserRatingModel$UserRatingHolder_ViewBinding(UserRatingModel.UserRatingHolder target,
                                                        View source) {
        this.target = target;

        target.rvUserRating = Utils.findRequiredViewAsType(source, R.id.rvUserRating, "field 'rvUserRating'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRatingModel.UserRatingHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field, so a repeated unbind call hits the
        // IllegalStateException check above.
        this.target = null;

        target.rvUserRating = null;
    }
}
