// Stand-in for Google Maps' UiSettings: keeps whether the my-location button is shown.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    /** Host read. */
    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
