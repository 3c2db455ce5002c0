// Stand-in for Google Maps' Polyline: a line added to a GoogleMap stand-in, which draws nothing.
package com.google.android.gms.maps.model;

public final class Polyline {
}
