// Stand-in for Google Maps' CameraPosition: where the camera looks, its zoom and its tilt.
package com.google.android.gms.maps.model;

/**
 * Tilt is clamped to 0 to 90 here, while the Maps SDK's CameraPosition rejects an out-of-range
 * tilt with IllegalArgumentException when it is built.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;

    private CameraPosition(LatLng target, float zoom, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
    }

    public static Builder builder(CameraPosition camera) {
        return new Builder(camera);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + "}";
    }

    public static final class Builder {

        private LatLng target;
        private float zoom;
        private float tilt;

        public Builder() {
        }

        private Builder(CameraPosition camera) {
            target = camera.target;
            zoom = camera.zoom;
            tilt = camera.tilt;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = Math.max(0f, Math.min(90f, tilt));
            return this;
        }

        public CameraPosition build() {
            if (target == null) {
                throw new NullPointerException("no target");
            }
            return new CameraPosition(target, zoom, tilt);
        }
    }
}
