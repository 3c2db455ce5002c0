/*
 * Drives the comment screen: each request method starts an RxJava call on MyApiService that runs
 * on the io scheduler, delivers on the Android main thread and then forwards the outcome to the
 * attached view. The view is read through view.get() in sendComment and in the callbacks, so
 * attachView must be called before any request. Every subscription goes into one
 * CompositeSubscription, so destroy() can cancel all pending requests at once. loadComments is the
 * only method that reads UserPreferences; the rest go to the network.
 */
package lanberio.kaarix.features.rateing.comment;

import android.util.Log;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.CommentLikeDislikeBody;
import lanberio.kaarix.pojo.CommentReplayBody;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.UserRatingComments;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CommentRatingPresenter implements CommentContract.Presenter {

    private UserPreferences interactor;
    /**
     * Weak, so the presenter does not keep the view alive; get() returns null once the view has
     * been collected.
     */
    private WeakReference<CommentContract.View> view;
    private MyApiService apiService;
    /**
     * Clear() unsubscribes and empties this composite but leaves it usable, so requests made after
     * destroy() are still tracked.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public CommentRatingPresenter(UserPreferences interactor, MyApiService apiService) {
        this.interactor = interactor;
        this.apiService = apiService;
    }

    @Override
    public void destroy() {
        // releases all held subscriptions
        subscriptions.clear();
    }


    @Override
    public void attachView(CommentContract.View view) {
        this.view = new WeakReference<>(view);
    }


    @Override
    public void sendComment(String coment, int userId, int fromUser) {
        // Only a userId of exactly 1 shows loading; any other value, including 0 or a negative id,
        // shows the empty state.
        if (userId == 1)
            view.get().showLoading();
        else
            view.get().showEmptyState();

        // Sends the comment text, both ids and false to getUserComments; the reply comes back on
        // the main thread so the callbacks can touch the view.
        Subscription subscription = apiService.getUserComments(coment, userId, fromUser, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBody<UserRatingComments>>() {
                    @Override
                    public void onCompleted() {
                        view.get().showNetworkError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // GeneralApiException is not logged. Every error sets loading to true only
                        // when userId > 1.
                        if (!(e instanceof GeneralApiException)) {
                            Log.e("Response", "onError: " + e.getMessage());
                        }
                        view.get().setLoading(userId > 1);
                    }

                    @Override
                    public void onNext(MyResponseBody<UserRatingComments> response) {
                        Log.e("Response", "onNext: " + response.Message);
                        // An empty list with userId 1 only hides the empty state; any nonempty
                        // list, or any userId other than 1, hides loading and shows the list.
                        // Example: size 0 and userId 2 calls showComments with an empty list.
                        if (response.Message.size() == 0 && userId == 1) {
                            view.get().hideEmptyState();
                        } else {
                            view.get().hideLoading();
                            view.get().showComments(response.Message);
                        }
                    }
                });

        // Tracked so that destroy() can cancel this request if it is still pending.
        subscriptions.add(subscription);
    }

    @Override
    public void loadComments() {
        // Passes the stored user id straight to the view; no request is made.
        view.get().showMessage(interactor.getUserId());
    }

    @Override
    public void sendLikeDislike(CommentLikeDislikeBody likeDislikeBody, int userId, boolean islike) {
        // On success the view gets the server's message together with the caller's userId and
        // islike, so it can update the matching item.
        Subscription subscription = apiService.registerLikeDislike(likeDislikeBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<CommentLikeDislikeBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike sendComment, a GeneralApiException here leaves the view
                        // untouched; any other error is logged and sets loading to true.
                        if (!(e instanceof GeneralApiException)) {
                            Log.e("Response", "onError: " + e.getMessage());
                            view.get().setLoading(true);
                        }
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<CommentLikeDislikeBody> response) {
                        Log.e("Response", "onNext: " + response.isSuccess);
                        view.get().onLikeDislikeSent(response.message, userId, islike);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void submitReplay(CommentReplayBody replayBody, int position) {
        // Position is not sent to the server; it is handed back to the view so the reply lands at
        // that list slot.
        Subscription subscription = apiService.registerReplayComment(replayBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here any other error sets loading to false, the opposite of
                        // sendLikeDislike.
                        if (!(e instanceof GeneralApiException)) {
                            Log.e("Response", "onError: " + e.getMessage());
                            view.get().setLoading(false);
                        }
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<Object> response) {
                        Log.e("Response", "onNext: " + response);
                        // The new comment is built locally from the request body with
                        // LikeOrDislikeCurrentUser 0; the response itself is only logged.
                        UserRatingComments comment = new UserRatingComments();
                        comment.LikeOrDislikeCurrentUser = 0;
                        comment.Comment = replayBody.comment;
                        view.get().showComment(comment, position);
                    }
                });

        subscriptions.add(subscription);
    }

}
