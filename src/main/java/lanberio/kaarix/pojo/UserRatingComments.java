/*
 * One rating comment with like and dislike counts, parsed by Gson; replies nest as lists of the
 * same type, so a comment tree can be walked recursively.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRatingComments {
    @SerializedName("Id")
    public int Id;
    @SerializedName("AliasName")
    public String AliasName;
    @SerializedName("AvatarUrl")
    public String AvatarUrl;
    @SerializedName("Comment")
    public String Comment;
    @SerializedName("DislikeCount")
    public int DislikeCount;
    @SerializedName("IsSuggested")
    public Boolean IsSuggested;
    @SerializedName("LikeCount")
    public int LikeCount;
    @SerializedName("Replay")
    public String Replay;
    @SerializedName("SendDate")
    public String SendDate;
    @SerializedName("SendDatePersian")
    public String SendDatePersian;
    /**
     * Each reply is itself a UserRatingComments that may hold further replies; the list stays null
     * when the key is absent.
     */
    @SerializedName("userRatingCommentReplay")
    public List<UserRatingComments> userRatingCommentReplay;
    /** این مقدار توسط کاربر جاری مشخص میشود و نه سرور
     * 0؛ نه لایک و نه دیس لایک
     * 1 ؛ لایک
     * -1 دیس لایک*/
    @SerializedName("LikeOrDislikeCurrentUser")
    public int LikeOrDislikeCurrentUser=0;
}
