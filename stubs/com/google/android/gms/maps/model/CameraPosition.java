// Stand-in for the Google Maps SDK's CameraPosition: where the map camera points and how far in
// it is zoomed.
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
