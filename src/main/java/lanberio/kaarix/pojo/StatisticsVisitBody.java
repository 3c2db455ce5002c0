/*
 * Holds a follower count and a list of daily visit entries, each with a date string and a count,
 * read from JSON.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StatisticsVisitBody {

    @SerializedName("FollowersCount")
    public  int followersCount;

    @SerializedName("Report60Days")
    public ArrayList<Report60Days> report60Days;

    /**
     * A non-static inner class, so each instance is tied to an enclosing StatisticsVisitBody.
     */
    public class Report60Days{

        @SerializedName("VisitDate")
        public String visitDate;

        @SerializedName("CountVisit")
        public int countVisit;

    }

}
