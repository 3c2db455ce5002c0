/*
 * Pairs a district id and title from JSON with a local selection flag.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class RegionDistrict {

    @SerializedName("Id")
    public  int id;

    @SerializedName("Title")
    public  String title;

    /**
     * Transient, so Gson neither reads nor writes it, and it stays false after parsing.
     */
    public transient boolean checked;
}
