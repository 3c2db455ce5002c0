/*
 * Body that carries a comment id and reply text under the JSON keys UserRatingCommentId and
 * Replay.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class CommentReplayBody {


    @SerializedName("UserRatingCommentId")
    public int commentId;

    @SerializedName("Replay")
    public String comment;


    public CommentReplayBody(int commentId, String comment) {
        this.commentId = commentId;
        this.comment = comment;

    }
}
