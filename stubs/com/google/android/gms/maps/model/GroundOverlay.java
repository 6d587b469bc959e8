// Stand-in for the Google Maps SDK's GroundOverlay: only the type. Nothing on the app's paths adds
// one (only KML layers do), but maps-utils' GroundOverlayManager, which every GeoJsonLayer makes,
// names it in its click listener and calls remove/setVisible on the overlays it holds (none).
package com.google.android.gms.maps.model;

public class GroundOverlay {
    private GroundOverlay() {
    }

    public void setVisible(boolean visible) {
    }

    public void remove() {
    }
}
