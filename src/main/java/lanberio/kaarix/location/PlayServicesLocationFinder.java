package lanberio.kaarix.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.List;

/**
 * get location via play services
 */
public final class PlayServicesLocationFinder extends LocationCallback implements
        OnConnectionFailedListener,
        ConnectionCallbacks,
        LocationListener,
        LocationInfo.ResultListener {
    private final static String tag = "f";
    private static int updateIntervalMs = 10_000;
    private static int fastestIntervalMs = 5_000;
    private static int smallestDisplacement = 10;
    private LocationManager locationManager;
    /**
     * high accuracy location request
     */
    private LocationRequest locationRequest;
    /**
     * client connected to play services
     */
    private GoogleApiClient apiClient;
    private Context context;
    private LocationInfo lastResult;
    private FinderCallback callback;
    private LegacyLocationFinder fallbackFinder;

    /**
     * @param context to get LOCATION_SERVICE and check play services
     */
    public PlayServicesLocationFinder(Context context) {
        this.context = context;
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);

        // Runs before setCallback can be called, so an error found inside checkPlayServices finds
        // no callback; connect() reports it. When play services is unavailable, apiClient and
        // locationRequest stay null: connect() then only restarts the platform fallback, and
        // requestLocationUpdates() does nothing.
        if(checkPlayServices()) {
            buildApiClient();
            createLocationRequest();
        }
    }

    /**
     * emitted on a location update
     *
     * @param locationResult result holding the delivered locations
     */
    @Override
    public void onLocationResult(LocationResult locationResult) {
        List<Location> locations = locationResult.getLocations();
        // An empty result is ignored. The last entry is the newest fix.
        if (locations.size() > 0) {
            lastResult = new LocationInfo(locations.get(locations.size() - 1), context);
            // The label reflects which provider is enabled now, not which one produced the fix.
            // GPS wins when both are enabled.
            if (isGpsEnabled()) {
                lastResult.setProvider("GPS");
            } else if (isNetworkEnabled()) {
                lastResult.setProvider("Network");
            }
            // The outcome comes back through onResult or onError.
            lastResult.requestResult(this);
        }
    }

    /**
     * @return whether your NETWORK provider is enabled
     */
    public boolean isNetworkEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * @return whether your GPS provider is enabled
     */
    public boolean isGpsEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * create the api client for the play services location api
     */
    synchronized private void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks((ConnectionCallbacks) this)
                .addOnConnectionFailedListener((OnConnectionFailedListener) this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * @return whether the api client is connected to play services
     */
    public boolean isConnected() {
        return apiClient != null && apiClient.isConnected();
    }

    /**
     * connect to play services
     * @return return object as chain calls
     */
    public PlayServicesLocationFinder connect() {
        // At least one platform provider must be enabled. Otherwise LocationUnavailableException
        // is reported and no connection is attempted.
        if(isGpsEnabled() || isNetworkEnabled()) {
            if (fallbackFinder != null) {
                fallbackFinder.start();
            }
            if (apiClient != null) {
                if (!apiClient.isConnected()) {
                    apiClient.connect();
                }
            } else if (fallbackFinder == null && callback != null) {
                // Neither play services nor the fallback can give a location.
                callback.onError2(this, new GooglePlayServicesNotAvailableException(-1));
            }
        } else if(callback!=null) {
            callback.onError2(this, new LocationUnavailableException());
        }
        return this;
    }

    /**
     * disconnect from play services
     * @return return object as chain calls
     */
    public PlayServicesLocationFinder disconnect() {
        // Updates are removed while still connected, because removeLocationUpdates does nothing
        // once isConnected() is false.
        if (isConnected()) {
            removeLocationUpdates();
            apiClient.disconnect();
        }
        if (fallbackFinder != null) {
            fallbackFinder.stop();
        }
        return this;
    }

    /**
     * create a high accuracy location request
     */
    private void createLocationRequest() {
        // Example: fixes are requested every 10 s, accepted as often as every 5 s, and only after
        // 10 m of movement.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(updateIntervalMs);
        locationRequest.setFastestInterval(fastestIntervalMs);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(smallestDisplacement);
    }

    /**
     * @return whether play services is available on this device
     */
    private boolean checkPlayServices() {
        int errCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (errCode != ConnectionResult.SUCCESS) {
            // Play services missing or needing an update falls back to the platform providers.
            // Every other failure reports GooglePlayServicesNotAvailableException(-1), from
            // connect() because no callback is set yet here.
            if (errCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || errCode == ConnectionResult.SERVICE_MISSING) {
                startFallback();
            } else if(callback!=null){
                callback.onError2(this, new GooglePlayServicesNotAvailableException(-1));
            }
            return false;
        }
        return true;
    }

    /**
     * play services is missing or needs an update, so get the location from the gps or network providers
     * directly
     */
    private void startFallback() {
        LegacyLocationFinder finder = new LegacyLocationFinder(context)
                .setCallback(new LegacyLocationFinder.LocationCallback() {
                    @Override
                    public void onNoProvider(Context context, LegacyLocationFinder finder) {
                        // Reads the outer callback field when the event fires, so a callback set
                        // after construction is still used.
                        if(callback!=null) {
                            callback.onError2(PlayServicesLocationFinder.this, new LocationUnavailableException());
                        }
                    }

                    @Override
                    public void onLocation(Location location, LegacyLocationFinder finder) {
                        new LocationInfo(location, context).requestResult(PlayServicesLocationFinder.this);
                        // One-shot: platform updates stop after the first fix.
                        finder.stop();
                    }
                });
        // Second start: the constructor's start ran before this callback was attached.
        // removeUpdates inside request*Updates keeps a single registration.
        fallbackFinder = finder;
        finder.start();
    }

    /**
     * request location updates from play services
     */
    public void requestLocationUpdates() throws SecurityException {
        // Updates are delivered on the calling thread's looper. When called from onConnected, that
        // is the thread the client uses for callbacks.
        if (isConnected() && locationRequest != null)
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(
                    locationRequest, this, Looper.myLooper());
    }

    /**
     * remove location updates
     */
    public void removeLocationUpdates() {
        if(isConnected()) {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(this);
        }
    }

    /**
     * connection to play services failed
     *
     * @param connectionResult failed state
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if(callback!=null) {
            callback.onError2(this, new Exception("not connect to api"));
        }
    }

    /**
     * connected to play services, so request location updates
     *
     * @param bundle connection data
     */
    @Override
    public void onConnected(Bundle bundle) {
        requestLocationUpdates();
    }

    public void onConnectionChanged() {

    }

    /**
     * when connection to play services suspended, reconnect
     *
     * @param i cause of the suspension
     */
    @Override
    public void onConnectionSuspended(int i) {
        apiClient.connect();
    }

    /**
     * location delivered by play services
     *
     * @param location retrieved location
     */
    @Override
    public void onLocationChanged(Location location) {
        // Null locations are ignored.
        if(location!=null) {
            lastResult = new LocationInfo(location, context);
            if (isGpsEnabled()) {
                lastResult.setProvider("GPS");
            } else if (isNetworkEnabled()) {
                lastResult.setProvider("Network");
            }
            lastResult.requestResult(this);
        }
    }

    public PlayServicesLocationFinder setCallback(FinderCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onNext(LocationInfo locationInfo) {
        if(callback!=null) {
            callback.onLocation(this, locationInfo);
        }
    }

    @Override
    public void onLost(Exception e, LocationInfo locationInfo) {
        // Errors are also delivered through onLocation, carrying the LocationInfo from the failed
        // request.
        if(callback!=null) {
            callback.onLocation(this, locationInfo);
        }
    }

    @Override
    public void onCompleted() {
    }

    public interface FinderCallback {
        void onLocation(PlayServicesLocationFinder finder, LocationInfo locationInfo);
        void onError2(PlayServicesLocationFinder finder, Exception e);
    }
}
