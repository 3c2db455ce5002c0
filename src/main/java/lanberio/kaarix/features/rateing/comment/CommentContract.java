/*
 * Gathers the comment screen's MVP contracts: the view the presenter drives, the presenter the
 * view calls, and the callback through which CommentAdapter rows report taps. CommentAdapter
 * requires the hosting context it is given to implement that callback.
 */
package lanberio.kaarix.features.rateing.comment;

import lanberio.kaarix.pojo.CommentLikeDislikeBody;
import lanberio.kaarix.pojo.CommentReplayBody;
import lanberio.kaarix.pojo.UserRatingComments;
import lanberio.kaarix.utils.base.MvpView;

import java.util.List;

public class CommentContract {


    public interface View extends MvpView<Presenter> {

        void setLoading(boolean isLoading);

        void showEmptyState();

        void hideEmptyState();

        void showNetworkError();

        void showLoading();

        void hideLoading();

        void showComments(List<UserRatingComments> comments);

        void showComment(UserRatingComments comment, int replyCode);

        void onLikeDislikeSent(CommentLikeDislikeBody body, int type, boolean isComment);

        void showMessage(String mes);
    }


    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<View> {

        void loadComments();

        void sendComment(String message, int ratingId, int requestType);

        void submitReplay(CommentReplayBody body, int position);

        void sendLikeDislike(CommentLikeDislikeBody body, int type, boolean isComment);
    }

    public interface AdapterCallback {

        void sendReplay(CommentReplayBody body, int position);

        /**
         * oldLike is the current state and newLike the requested one. CommentAdapter sends 0, 1 or
         * 2 as oldLike and 1 or 2 as newLike, where 1 means like and 2 means dislike.
         */
        void onCommentLikeChanged(int position, int id, int oldLike, int newLike);

        void onReplayLikeChanged(int position, int id, int oldLike, int newLike);
    }
}
