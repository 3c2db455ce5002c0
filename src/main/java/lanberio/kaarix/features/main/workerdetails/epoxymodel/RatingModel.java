/*
 * Epoxy model that shows a worker's ratings as a three-column grid. On each bind it first sets
 * every rating's icon from keywords in its title. It then hands the same list to a new
 * UserRatingAdapter, whose rows draw that icon.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import lanberio.kaarix.pojo.UserRatings;
import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;

import java.util.List;

import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.row_userrating_rv_model)
public abstract class RatingModel extends EpoxyModelWithHolder<RatingModel.HeaderHolder> {
    @EpoxyAttribute
    List<UserRatings> ratings;

    @Override
    public void unbind(HeaderHolder holder) {

    }

    @Override
    public void bind(HeaderHolder holder) {
        // pick an icon for each rating category by its title
        for (int i = 0; i < ratings.size(); i++) {
            // The checks run in order and the first keyword found wins. A title that matches none
            // keeps whatever icon it already had, and the grid row still passes that value to
            // setImageResource. title must not be null.
            if (ratings.get(i).title.contains("مسلط")) ratings.get(i).icon = R.drawable.ic_userrating_perofessional_perfect;
            else if (ratings.get(i).title.contains("دستمزد")) ratings.get(i).icon = R.drawable.ic_userrating_salary_soutaible;
            else if (ratings.get(i).title.contains("کیفیت")) ratings.get(i).icon = R.drawable.ic_userrating_quality;
            else if (ratings.get(i).title.contains("خوش قول")) ratings.get(i).icon = R.drawable.ic_rating_ontime;
            else if (ratings.get(i).title.contains("خوشرو")) ratings.get(i).icon = R.drawable.ic_rating_kind;
            else if (ratings.get(i).title.contains("تحویل")) ratings.get(i).icon = R.drawable.ic_userrating_delivery_ontime;

        }
        // A new adapter is made on each bind over the same list objects, so the icons just set are
        // the ones shown.
        UserRatingAdapter adapter = new UserRatingAdapter(ratings);
        // Three columns: six ratings fill two rows, and seven put one item on a third row.
        holder.rvVotes.setLayoutManager(new GridLayoutManager(holder.rvVotes.getContext(), 3));
        holder.rvVotes.setAdapter(adapter);
        // Nested scrolling is off so that the grid moves with the outer list instead of scrolling
        // on its own.
        holder.rvVotes.setNestedScrollingEnabled(false);
    }
    static class HeaderHolder extends ButterKnifeEpoxyModel {
        @BindView(R.id.rvVotes)
        RecyclerView rvVotes;

    }
}
