/*
 * Request body Gson serializes for a leave, made of a start-date string, a day count, a leave flag
 * and an approved-users-only flag.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class LeaveBody {
    /**
     * The callOnlyApproveUser argument is stored in isCallOnlyApprovedUser, which is sent under
     * the key OnlyApprovedUser.
     */
    public LeaveBody(String leaveStartDatePersian, int leaveDayCount, boolean isLeave, boolean callOnlyApproveUser) {
        this.leaveStartDatePersian = leaveStartDatePersian;
        this.leaveDayCount = leaveDayCount;
        this.isLeave = isLeave;
        this.isCallOnlyApprovedUser = callOnlyApproveUser;
    }

    @SerializedName("LeaveStartDatePersian")
    public String leaveStartDatePersian;
    @SerializedName("LeaveDayCount")
    public int leaveDayCount;
    @SerializedName("IsLeave")
    public boolean isLeave;
    @SerializedName("OnlyApprovedUser")
    public boolean isCallOnlyApprovedUser;


}
