/*
 * Holds a message, a registration status and two URLs read from the keys given in each
 * SerializedName.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class ResponseGeneral {

    @SerializedName("Message")
    public String message;

    @SerializedName("RegisterStatus")
    public String registerStatus;
    /**
     * The DocumentUrl annotation shares the next line but still binds to documentUrl.
     */
    @SerializedName("AvatarUrl")
    public String avatarUrl;@SerializedName("DocumentUrl")
    public String documentUrl;
}
