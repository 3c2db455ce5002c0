// Stand-in for Google Maps' VisibleRegion: the far right (north-east) corner of what the camera
// shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLng farRight;

    public VisibleRegion(LatLng farRight) {
        this.farRight = farRight;
    }
}
