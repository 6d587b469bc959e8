// Stand-in for the Google Maps SDK's CameraUpdate: where GoogleMap.animateCamera moves the
// camera to. Only the target-and-zoom kind that CameraUpdateFactory.newLatLngZoom makes exists.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
