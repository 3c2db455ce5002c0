/*
 * Request body naming a viewed user and the viewer; both setters return this for chaining, e.g.
 * new UserProfileViewBody().setUserId(a).setMyId(b).
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class UserProfileViewBody {
    @SerializedName("userId")
    public String userId;
    @SerializedName("viewerId")
    public String viewerId;
    public UserProfileViewBody setUserId(String userId) {
        this.userId = userId;
        return this;
    }
    public UserProfileViewBody setMyId(String myId) {
        this.viewerId = myId;
        return this;
    }
}
