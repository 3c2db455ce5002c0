/*
 * One rating entry parsed by Gson; type and icon are transient, so Gson never sets them and they
 * start as "rate" and 0 until app code changes them.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class UserRatings {

    public transient String type = "rate";

    @SerializedName("Id")
    public Integer id;
    @SerializedName("Title")
    public String title;
    @SerializedName("IconUrl")
    public String iconUrl;
    public transient int icon;
    @SerializedName("RatingParamId")
    public Integer ratingParamId;
    @SerializedName("RatingParamTitle")
    public String ratingParamTitle;
    @SerializedName("UserRatingParamValue")
    public Integer userRatingParamValue;
    @SerializedName("UserRate")
    public Float userRate;
}
