// Stand-in for Google Maps' CameraUpdateFactory: camera changes to a given position, or to the
// largest zoom that shows a box with some padding (in pixels) around it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition camera) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, float widthDp, float heightDp, float density) {
                return camera;
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, float widthDp, float heightDp, float density) {
                double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
                double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                float paddingDp = padding / density;
                double width = Math.max(1, widthDp - 2 * paddingDp);
                double height = Math.max(1, heightDp - 2 * paddingDp);
                // At zoom z one dp spans 360 / (256 * 2^z) degrees.
                double zoom = MAX_ZOOM;
                // A box that crosses the 180th meridian has a negative span here and sets no
                // limit, while Google Maps fits such a box across it.
                if (lngSpan > 0) {
                    zoom = Math.min(zoom, log2(360.0 * width / (256.0 * lngSpan)));
                }
                if (latSpan > 0) {
                    // Latitude is taken as linear in degrees, unlike the real map's Mercator
                    // projection, so away from the equator this zoom differs from Google Maps'.
                    zoom = Math.min(zoom, log2(360.0 * height / (256.0 * latSpan)));
                }
                LatLng center = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                        (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
                return CameraPosition.builder(current).target(center).zoom((float) Math.max(0, zoom)).build();
            }
        };
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
