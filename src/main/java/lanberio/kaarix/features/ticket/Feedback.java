/*
 * Holds one support ticket as Gson reads it, with each field filled from the capitalised JSON key
 * named in @SerializedName.
 */
package lanberio.kaarix.features.ticket;

import com.google.gson.annotations.SerializedName;

public class Feedback {

    @SerializedName("Id")
    public int id;
    @SerializedName("UserId")
    public String userId;
    @SerializedName("Subject")
    public String subject;
    @SerializedName("Body")
    public String body;
    @SerializedName("CreateOn")
    public String createdOn;
    /**
     * May hold a reply followed by a link after a '#' separator; the row view and the activity
     * split it out.
     */
    @SerializedName("TicketAnswer")
    public String answer;
    @SerializedName("AnswerDate")
    public String answerDate;
    /**
     * Boxed so a missing status stays null; the row view checks for null before comparing it to
     * 110.
     */
    @SerializedName("TicketStatusId")
    public Integer statusId;
    @SerializedName("TicketStatus")
    public String statusTitle;
    @SerializedName("DepartmentId")
    public String departmentId;
    @SerializedName("DepartmentTitle")
    public String departmentTitle;

    @Override
    public String toString() {
        return "FeedBack{" +
                "Id=" + id +
                ", DepartmentId=" + departmentId +
                ", UserId='" + userId + '\'' +
                ", Subject='" + subject + '\'' +
                ", Body='" + body + '\'' +
                '}';
    }
}
