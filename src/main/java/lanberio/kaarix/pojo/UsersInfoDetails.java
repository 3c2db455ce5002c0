/*
 * Bundles a user summary, job skills and ratings parsed together by Gson; a missing key leaves its
 * field null.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UsersInfoDetails {
    @SerializedName("UsersInfo")
    public UsersInfo usersInfo;
    @SerializedName("JobUserSkills")
    public List<JobUserSkills> jobUserSkills;
    @SerializedName("UserRatings")
    public ArrayList<UserRatings> userRatings;
}
