// Stand-in for Google Maps' Marker: a marker on a GoogleMap stand-in. Its title and snippet can be
// read back by the host.
package com.google.android.gms.maps.model;

public final class Marker {

    /** What a marker needs from its map; the GoogleMap stand-in makes one for its markers. */
    public interface Owner {
        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final Owner owner;
    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(Owner owner, MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("no position in the MarkerOptions");
        }
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public void remove() {
        owner.removeMarker(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    /** Host read. */
    public boolean isInfoWindowShown() {
        return owner.isInfoWindowShown(this);
    }

    /** Host read. */
    public String getTitle() {
        return title;
    }

    /** Host read. */
    public String getSnippet() {
        return snippet;
    }
}
