/*
 * An Epoxy adapter for the rating screen. Each add method appends one model, so the order of the
 * calls fixes each row's position.
 */
package lanberio.kaarix.features.rateing;

import com.airbnb.epoxy.EpoxyAdapter;

public class RatingController extends EpoxyAdapter {

    public void addHeader(HeaderModel headerModel) {
        addModel(headerModel);
    }

    public void addUserRating(UserRatingModel userRatingModel) {
        addModel(userRatingModel);
    }

    public void addComment(CommentModel commentModel) {
        addModel(commentModel);
    }

}
