/*
 * City record with its province and list of regions read through SerializedName keys, plus
 * provinceTitle and coordinates that carry no annotation.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class City {

    @SerializedName("Id")
    public int id;

    @SerializedName("Title")
    public String title;

    @SerializedName("ProvinceId")
    public int provinceId;

    @SerializedName("CityRegions")
    public ArrayList<CitiesRegion> cityRegions;

    public String provinceTitle;

    public double latitude;
    public double longitude;

    /**
     * Prints the fields in a key=value form and leaves out cityRegions.
     */
    @Override
    public String toString() {
        return "{" +
                "Id=" + id +
                ", Title='" + title + '\'' +
                ", ProvinceId=" + provinceId +
                ", provinceTitle='" + provinceTitle + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    /**
     * Nested holder of a city title and zone title pair.
     */
    public static class Citiess {
        public String cityTitle;
        public String zoneTitle;
    }

    /**
     * Nested holder of a skill id and its list of expert titles.
     */
    public static class JobUserExpertises {
        public int skillId;
        public ArrayList<String> expertTitle;
    }
}
