package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Holds a ticket's id, department id, user id, subject and body under the JSON keys given in each
 * SerializedName.
 */
public class TicketBody {

    @SerializedName("Id")
    public int id;

    @SerializedName("DepartmentId")
    public int departmentId;

    @SerializedName("UserId")
    public String userId;

    @SerializedName("Subject")
    public String subject;

    @SerializedName("Body")
    public String body;

    @Override
    public String toString() {
        // Labels the output FeedBack and quotes the string fields, so a null shows as 'null'.
        return "FeedBack{"+
                "Id="+ id +
                ", DepartmentId=" + departmentId +
                ", UserId='" + userId + '\'' +
                ", Subject='" + subject + '\'' +
                ", Body='" + body + '\'' +
                '}';
    }
}
