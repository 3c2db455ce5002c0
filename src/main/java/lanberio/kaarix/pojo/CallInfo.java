/*
 * Gson mapping of an email and a mobile number under capitalized JSON keys.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class CallInfo {

    @SerializedName("Email")
    public String email;

    @SerializedName("Mobile")
    public String mobile;
}
