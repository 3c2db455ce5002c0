/*
 * An Epoxy model for the row that nests a vertical RecyclerView of rating bars. Each bind builds a
 * fresh RatingsAdapter over the userRatings list, so touch edits land in that shared list.
 */
package lanberio.kaarix.features.rateing;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;

import lanberio.kaarix.pojo.UserRatings;
import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;

import java.util.List;

import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.row_user_rating_model)
public abstract class UserRatingModel extends com.airbnb.epoxy.EpoxyModelWithHolder<UserRatingModel.UserRatingHolder> {
    @EpoxyAttribute
    List<UserRatings> userRatings;

    @Override
    public void bind(UserRatingHolder holder) {
        RatingsAdapter adapter = new RatingsAdapter(userRatings);
        holder.rvUserRating.setLayoutManager(new LinearLayoutManager(holder.rvUserRating.getContext(), LinearLayoutManager.VERTICAL, false));
        holder.rvUserRating.setAdapter(adapter);
        // Nested scrolling is turned off so the inner list moves with the outer rating list rather
        // than scrolling on its own.
        holder.rvUserRating.setNestedScrollingEnabled(false);
    }

    @Override
    public void unbind(UserRatingHolder holder) {
    }

    static class UserRatingHolder extends ButterKnifeEpoxyModel {
        @BindView(R.id.rvUserRating)
        RecyclerView rvUserRating;
    }
}
