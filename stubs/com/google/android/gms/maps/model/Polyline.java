// Stand-in for Google Maps' Polyline: a line on a GoogleMap stand-in, holding a copy of the points
// its options had when it was added (host read).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        points = Collections.unmodifiableList(new ArrayList<>(options.points));
    }

    /** Host read. */
    public List<LatLng> getPoints() {
        return points;
    }
}
