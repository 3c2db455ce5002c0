// Stand-in for Google Maps' GoogleMap: draws nothing, but keeps its markers, camera and listeners.
// Camera moves are applied at once (animateCamera too) and followed, on the main thread, by
// onCameraIdle. The host (a test) taps the map, a marker or an info window through the perform...
// methods, and reads the markers back.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private static final float MAX_ZOOM = 21f;
    // The viewport used while the map view has no size yet.
    private static final float DEFAULT_WIDTH_DP = 360f;
    private static final float DEFAULT_HEIGHT_DP = 640f;

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Marker.Owner markerOwner = markers::remove;
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2f).build();
    private float minZoom = 2f;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerOwner, options);
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        return new Polyline();
    }

    public final void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera, widthDp(), heightDp(), density());
        camera = CameraPosition.builder(next).zoom(clampZoom(next.zoom)).build();
        mainHandler.post(() -> {
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    /** Moves at once, without an animation. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(camera, widthDp(), heightDp());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMinZoomPreference(float minZoom) {
        this.minZoom = Math.min(minZoom, MAX_ZOOM);
        camera = CameraPosition.builder(camera).zoom(clampZoom(camera.zoom)).build();
    }

    /** Throws SecurityException without a location permission, as the real map does. */
    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled && view.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && view.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /** Host hook: a tap on the map at the given point. */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /**
     * Host hook: a tap on a marker. Unless the listener returns true, the camera centres on it.
     * Returns what the listener returned.
     */
    public boolean performMarkerClick(Marker marker) {
        boolean handled = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!handled && markers.contains(marker)) {
            moveCamera(CameraUpdateFactory.newCameraPosition(
                    CameraPosition.builder(camera).target(marker.getPosition()).build()));
        }
        return handled;
    }

    /** Host hook: a tap on the marker's info window. */
    public void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** Host read: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(MAX_ZOOM, zoom));
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private float widthDp() {
        return view.getWidth() > 0 ? view.getWidth() / density() : DEFAULT_WIDTH_DP;
    }

    private float heightDp() {
        return view.getHeight() > 0 ? view.getHeight() / density() : DEFAULT_HEIGHT_DP;
    }
}
