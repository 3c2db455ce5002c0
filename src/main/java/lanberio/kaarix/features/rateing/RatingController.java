package lanberio.kaarix.features.rateing;

import com.airbnb.epoxy.e;

/**
 * The dialog adds models in header, rating, comment order; its notifyItemChanged(2) for the
 * comment row depends on that order.
 */
public class RatingController extends e {

    public void addHeader(HeaderModel headerModel) {
        b(headerModel);
    }

    public void addUserRating(UserRatingModel userRatingModel) {
        b(userRatingModel);
    }

    public void addComment(CommentModel commentModel) {
        b(commentModel);
    }

}
