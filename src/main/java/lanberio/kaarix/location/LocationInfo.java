package lanberio.kaarix.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A location and the address found for it. requestResult looks the address up (Geocoder, in
 * Persian) off the main thread and reports back on the main thread. Until then, and when no address
 * is found, the address parts are empty strings.
 */
public class LocationInfo {

    private final Location location;
    private final Context context;
    private String provider = "undefined";
    private String city = "";
    private String zone = "";
    private String locality = "";
    private String state = "";
    private String featureName = "";
    private String address = "";

    public LocationInfo(Location location, Context context) {
        this.location = location;
        this.context = context;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Looks the address up. On success the listener gets onNext then onCompleted; when the lookup
     * fails or finds nothing it gets onLost, with this LocationInfo still holding the coordinates.
     */
    public void requestResult(final ResultListener listener) {
        Observable.fromCallable(this::lookUpAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocationInfo>() {
                    @Override
                    public void onCompleted() {
                        listener.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onLost(e instanceof Exception ? (Exception) e : new Exception(e), LocationInfo.this);
                    }

                    @Override
                    public void onNext(LocationInfo locationInfo) {
                        listener.onNext(locationInfo);
                    }
                });
    }

    private LocationInfo lookUpAddress() throws IOException {
        if (!Geocoder.isPresent())
            throw new IOException("no geocoder on this device");
        Geocoder geocoder = new Geocoder(context, new Locale("fa"));
        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        if (addresses == null || addresses.isEmpty())
            throw new IOException("no address found");
        Address found = addresses.get(0);
        state = orEmpty(found.getAdminArea());
        city = orEmpty(found.getLocality());
        zone = orEmpty(found.getSubLocality());
        locality = orEmpty(found.getThoroughfare());
        featureName = orEmpty(found.getFeatureName());
        address = found.getMaxAddressLineIndex() >= 0 ? orEmpty(found.getAddressLine(0)) : "";
        return this;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /**
     * Province.
     */
    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    /**
     * District of the city, e.g. "منطقه 5".
     */
    public String getZone() {
        return zone;
    }

    /**
     * Street or neighbourhood.
     */
    public String getLocality() {
        return locality;
    }

    public String getFeatureName() {
        return featureName;
    }

    /**
     * The full address line.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Told the outcome of requestResult.
     */
    public interface ResultListener {
        void onCompleted();

        void onNext(LocationInfo locationInfo);

        void onLost(Exception e, LocationInfo locationInfo);
    }
}
