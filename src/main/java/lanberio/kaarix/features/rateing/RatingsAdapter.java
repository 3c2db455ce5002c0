/*
 * A RecyclerView adapter that shows one row per UserRatings entry, each with a title and a
 * RatingBar. It writes the user's touch ratings straight back into those entry objects. The list
 * is kept by reference, not copied, so whoever owns it can read the edited values back after the
 * user rates.
 */
package lanberio.kaarix.features.rateing;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import lanberio.kaarix.pojo.UserRatings;

import java.util.List;

import job.hamgam.kaarix.R;

public class RatingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserRatings> ratings;

    public RatingsAdapter(List<UserRatings> ratings) {
        this.ratings = ratings;
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("type", ratings.get(position).type + "");

        // "rate" maps to type 0, "btn" to 1, and any other text to 0. The type field must be
        // non-null, because equals is called on it.
        if (ratings.get(position).type.equals("rate")) {
            return 0;
        } else if (ratings.get(position).type.equals("btn")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Both view types fall through to the default branch, so every row inflates row_vote.
        switch (viewType) {
            case 0:
                default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_vote, parent, false);
        }
        return new RatingViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserRatings rating = ratings.get(position);
        ((RatingViewHolder) holder).bind(rating);
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    public static class RatingViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RatingBar ratingBar;

        public RatingViewHolder(View v, RatingsAdapter adapter) {
            super(v);
            titleView = v.findViewById(R.id.tvTitleRate);
            ratingBar = v.findViewById(R.id.ratingBar);
        }

        public void bind(UserRatings rating) {

            Log.e("item before", rating.userRatingParamValue + "");

            // The listener is set again on every bind and captures the entry being bound, so a
            // recycled holder writes to its new entry. The fromUser flag skips the programmatic
            // setRating call below, so only touches change the entry.
            ratingBar.setOnRatingBarChangeListener((ratingBar, rate, b) -> {
                if (b) {
                    Log.e("itemRating", "title :" + rating.ratingParamTitle + " rate :" + rate);
                    // The int field truncates while userRate keeps the fraction. For example, a
                    // rating of 3.5 stores 3 and 3.5.
                    rating.userRatingParamValue = (int) rate;
                    rating.userRate = rate;
                }
            });
            this.titleView.setText(rating.ratingParamTitle);
            // A null value becomes 0 and is stored back into the entry, so an unrated item both
            // shows 0 and is sent as 0.
            if (rating.userRatingParamValue == null) rating.userRatingParamValue = 0;
            ratingBar.setRating(rating.userRatingParamValue);

        }
    }

}
