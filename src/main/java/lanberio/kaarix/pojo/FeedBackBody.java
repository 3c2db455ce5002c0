/*
 * Feedback body that maps the department id, body and subject to JSON keys of the same names.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class FeedBackBody {
    @SerializedName("DepartmentId")
    public int DepartmentId;

    @SerializedName("Body")
    public String Body;

    @SerializedName("Subject")
    public String Subject;
}
