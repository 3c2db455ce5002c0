/*
 * Holds an abuse report category with its id, title and two detail strings from JSON.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class ReportAbuses {
    @SerializedName("Id")
    public int id;

    @SerializedName("Title")
    public  String title;

    @SerializedName("UserReportAbuseDetails")
    public String identityUserReportAbuseDetails;

    @SerializedName("UserReportAbuses")
    public String identityUserReportAbuses;

    /**
     * Transient, so Gson skips it; it holds only local selection state.
     */
    public transient boolean checked = false;
}
