// Stand-in for Google Maps' UiSettings: the map's buttons, which the stand-in map does not draw.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
