package lanberio.kaarix.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * get location from gps or network providers
 */
public final class LegacyLocationFinder implements LocationListener {
    private final Context context;
    private String provider = "undefined";
    private LocationManager locationManager;
    private Location location;
    private LocationCallback callback;

    /**
     * @param context to get LOCATION_SERVICE
     */
    public LegacyLocationFinder(Context context) {
        this.context = context;
        initManager();
        // The callback is always null during this call, because setCallback can only run
        // afterwards. With no enabled provider, nothing is reported here, so callers set a
        // callback and call start() again.
        start();
    }

    /**
     * to get location manager from system service
     */
    private void initManager() {
        if(locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /**
     * check if gps provider is enabled on this device
     *
     * @return whether GPS is enabled or not
     */
    private boolean isGpsEnabled() {
        // Without a LocationManager, both providers count as disabled.
        return locationManager!=null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * check if network provider is enabled on this device
     *
     * @return whether network is enabled or not
     */
    private boolean isNetworkEnabled() {
        return locationManager!=null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * request updates from the network provider and take its last known location
     */
    private void requestNetworkUpdates() throws SecurityException {
        // Throws SecurityException when location permission is not granted.
        initManager();
        provider = "Network";
        // Drops any earlier registration, including one on the other provider, so repeated start()
        // calls leave this listener on one provider only.
        locationManager.removeUpdates(this);
        // Updates come at most every 10000 ms and only after 10 m of movement. They are delivered
        // on the main thread whatever thread calls this.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10, this, Looper.getMainLooper());
        // Null when the provider has no cached fix. This value is not passed to the callback.
        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * request updates from the gps provider and take its last known location
     */
    private void requestGpsUpdates() throws SecurityException {
        initManager();
        provider = "GPS";
        locationManager.removeUpdates(this);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, this, Looper.getMainLooper());
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public void start() {
        // GPS is preferred over network. onNoProvider fires only if a callback is already set.
        if(isGpsEnabled()) {
            requestGpsUpdates();
        } else if(isNetworkEnabled()) {
            requestNetworkUpdates();
        } else if(callback!=null) {
            callback.onNoProvider(context, this);
        }
    }

    public void stop() {
        if(locationManager!=null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location loc) {
        if(callback!=null) {
            callback.onLocation(loc,this);
        }
    }

    /**
     * not used
     *
     * @param s       provider name
     * @param i       status of the provider
     * @param bundle extras of the provider
     */
    @Override
    public void onStatusChanged(String s, int i, android.os.Bundle bundle) {

    }

    /**
     * not used
     *
     * @param s provider name
     */
    @Override
    public void onProviderEnabled(String s) {

    }

    /**
     * not used
     *
     * @param s provider name
     */
    @Override
    public void onProviderDisabled(String s) {

    }

    public LegacyLocationFinder setCallback(LocationCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface LocationCallback {
        public void onNoProvider(Context context, LegacyLocationFinder finder);
        public void onLocation(Location location, LegacyLocationFinder finder);
    }
}
