// Stand-in for the Google Maps SDK's Polyline: a line on a GoogleMap, only kept so that remove()
// and GoogleMap.clear() can take it off.
package com.google.android.gms.maps.model;

import java.util.List;

public class Polyline {
    private final List<Polyline> mapPolylines;
    private boolean visible;
    private boolean clickable;

    /** Made by GoogleMap.addPolyline; mapPolylines is that map's list of polylines. */
    public Polyline(PolylineOptions options, List<Polyline> mapPolylines) {
        this.mapPolylines = mapPolylines;
        visible = options.isVisible();
        clickable = options.isClickable();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void remove() {
        mapPolylines.remove(this);
    }
}
