/*
 * Grid adapter for a worker's ratings, where each item shows its title, icon, star bar and numeric
 * count. getItemViewType picks the layout, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder then dispatches on the holder's class. The ratings list is kept by reference
 * and is read for size and items on each call.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import lanberio.kaarix.pojo.UserRatings;
import lanberio.kaarix.utils.Logger;

import java.util.List;

import job.hamgam.kaarix.R;

public class UserRatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the rating bar row layout.
     */
    private static final int RATINGBARVIEW = 0;

    private List<UserRatings> ratings;
    private Context context;

    public UserRatingAdapter(List<UserRatings> ratings) {
        this.ratings = ratings;
    }

    @Override
    public int getItemViewType(int position) {
        Logger.info("AdapterUserRatingGrid", "title = " + ratings.get(position).title);
        // every item currently uses the rating bar layout
        return RATINGBARVIEW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // View type RATINGBARVIEW inflates row_userrating_grid. Other types use row_vote_btn_show
        // with a text-only holder.
        if (i == RATINGBARVIEW) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_userrating_grid, viewGroup, false);
            viewHolder =  new UserRatingAdapter.RatingBarViewHolder(view, context, this);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_vote_btn_show, viewGroup, false);
            viewHolder =  new UserRatingAdapter.TextRatingViewHolder(view, context, this);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        UserRatings rating = ratings.get(i);


        // Dispatch goes by holder class rather than by position, so each holder fills its own
        // fields.
        if (viewHolder instanceof RatingBarViewHolder) ((RatingBarViewHolder)viewHolder).bind(rating);
        else if (viewHolder instanceof TextRatingViewHolder) ((TextRatingViewHolder)viewHolder).bind(rating);

    }

    /** getItemCount: define item count
     *
     * @return count
     */
    @Override
    public int getItemCount() {
        return this.ratings.size();
    }

    public static class RatingBarViewHolder extends RecyclerView.ViewHolder
    {
        public AppCompatImageView iconView;
        public TextView titleView;
        public RatingBar ratingBar;
        public TextView countView;
        public Context context;

        public RatingBarViewHolder(View view, Context context, UserRatingAdapter adapter) {
            super(view);
            this.context = context;
            titleView = view.findViewById(R.id.tvTitleRate);
            ratingBar = view.findViewById(R.id.ratingBar);
            iconView = view.findViewById(R.id.imgIcon);
            countView = view.findViewById(R.id.tvCountHaveRate);
        }

        public void bind(UserRatings item) {
            Logger.info("AdapterUserRatingGrid", "item userRate = " + item.userRate);
            titleView.setText(item.title);
            // A null userRate clears the count and the bar. icon must be a valid
            // drawable id, because setImageResource is called regardless.
            if (item.userRate != null){
                // The same value drives both the count text and the stars, so a rating of 3 fills
                // three stars.
                countView.setText(String.valueOf(item.userRate));
                ratingBar.setRating(item.userRate);
            } else {
                countView.setText("");
                ratingBar.setRating(0f);
            }
            iconView.setImageResource(item.icon);
        }
    }
    public static class TextRatingViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public TextView rateView;
        public Context context;

        public TextRatingViewHolder(View view, Context context, UserRatingAdapter adapter) {
            super(view);
            this.context = context;
            titleView = view.findViewById(R.id.tvTitle);
            rateView = view.findViewById(R.id.tvRate);
        }

        /**
         * A text-only row: it has no icon or star bar, so the icon set by RatingModel is not shown
         * here.
         */
        public void bind(UserRatings item) {
            rateView.setText(String.valueOf(item.userRate));
            titleView.setText(item.title);
        }
    }
}
