// Stand-in for Google Maps' PolylineOptions: the points, width, colour and z-index of a line to add,
// taken and not drawn (the stand-in map draws nothing).
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    public PolylineOptions add(LatLng point) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        return this;
    }
}
