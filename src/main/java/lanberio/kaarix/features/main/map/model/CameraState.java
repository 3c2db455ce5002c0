/*
 * Holds one map camera position (an expert id, latitude, longitude and integer zoom) as a Gson
 * value whose JSON keys match the field names. The fields are set only by the constructor and read
 * through getters.
 */
package lanberio.kaarix.features.main.map.model;

import com.google.gson.annotations.SerializedName;

public class CameraState {

    @SerializedName("expertId")
    private int    expertId;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("zoom")
    private int    zoom;

    public CameraState(int expertId, double lat, double lng, int zoom) {
        this.expertId = expertId;
        latitude = lat;
        longitude = lng;
        this.zoom = zoom;
    }

    public int getZoom() { return zoom; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public int getExpertId() {return expertId;}

    /**
     * Renders all four fields in a brace-delimited key=value form.
     */
    @Override
    public String toString() {
        return "{expertId=" + expertId + ", latitude=" + latitude + ", longitude=" + longitude + ", zoom=" + zoom + "}";
    }
}
