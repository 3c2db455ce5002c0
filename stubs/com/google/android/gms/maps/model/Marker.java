// Stand-in for Google Maps' Marker: a marker on a GoogleMap stand-in, at its position.
package com.google.android.gms.maps.model;

public final class Marker {

    /** What a marker needs from its map; the GoogleMap stand-in makes one for its markers. */
    public interface Owner {
        void removeMarker(Marker marker);
    }

    private final Owner owner;
    private final LatLng position;

    public Marker(Owner owner, MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("no position in the MarkerOptions");
        }
        this.owner = owner;
        this.position = options.position;
    }

    public void remove() {
        owner.removeMarker(this);
    }

    public LatLng getPosition() {
        return position;
    }

    /** The stand-in map draws no info window. */
    public void showInfoWindow() {
    }
}
