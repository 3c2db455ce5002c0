/*
 * Holds a user id, a comment and a contact-confirmation flag under the JSON keys given in each
 * SerializedName.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class RegisterUserContactBody {
    @SerializedName("UserId")
    public String userId;

    @SerializedName("Comment")
    public String comment;

    @SerializedName("IsContactConfirmation")
    public  boolean isContactConfirmation;
}
