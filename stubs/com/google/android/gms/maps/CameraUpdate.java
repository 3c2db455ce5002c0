// Stand-in for Google Maps' CameraUpdate: a camera change, applied to the current camera and
// viewport (in dp) by the GoogleMap stand-in.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, float widthDp, float heightDp, float density);
}
