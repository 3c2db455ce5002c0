// Stand-in for Google Maps' OnMapReadyCallback: told the GoogleMap once MapView has one.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
