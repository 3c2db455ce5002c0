/*
 * A user's map marker, filled from JSON by Gson and given to the maps clustering library as a
 * ClusterItem whose position is rebuilt from the public coordinates on each call.
 */
package lanberio.kaarix.features.main.map.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

public class UserMarker implements ClusterItem {

    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("userId")
    public String userId;
    @SerializedName("address")
    public String address;

    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        // A null address yields a single space, so the title is never null.
        return (address != null) ? address : " ";
    }

    @Override
    public String getSnippet() {
        return " ";
    }
}
