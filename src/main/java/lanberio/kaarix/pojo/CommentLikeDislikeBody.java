/*
 * Body for a comment like or dislike request, built from a comment id and a NothingLikeDisLike
 * value; message and the two counts are nullable fields that Gson can fill from a reply.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class CommentLikeDislikeBody {

    /**
     * The Java name differs from the JSON key, which is UserRatingCommentId.
     */
    @SerializedName("UserRatingCommentId")
    public int IdentityUserRatingCommentId;

    @SerializedName("NothingLikeDisLike")
    public int NothingLikeDisLike;

    @SerializedName("message")
    public String message;

    @SerializedName("DisLikeCount")
    public Integer disLikeCount;

    @SerializedName("LikeCount")
    public Integer likeCount;

    public CommentLikeDislikeBody(int identityUserRatingCommentId, int nothingLikeDisLike) {
        this.IdentityUserRatingCommentId = identityUserRatingCommentId;
        this.NothingLikeDisLike = nothingLikeDisLike;
    }


}
