// Stand-in for Google Maps' Projection: the visible region of a camera over a viewport of the
// given size in dp, with 256 dp for the whole world at zoom 0 (a plain latitude/longitude grid).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final CameraPosition camera;
    private final float widthDp;
    private final float heightDp;

    Projection(CameraPosition camera, float widthDp, float heightDp) {
        this.camera = camera;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public VisibleRegion getVisibleRegion() {
        double degreesPerDp = degreesPerDp(camera.zoom);
        return new VisibleRegion(new LatLng(camera.target.latitude + heightDp / 2 * degreesPerDp,
                camera.target.longitude + widthDp / 2 * degreesPerDp));
    }

    static double degreesPerDp(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }
}
