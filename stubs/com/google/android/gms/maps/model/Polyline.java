// Stand-in for the Google Maps SDK's Polyline: a line on a GoogleMap, only kept so that remove()
// and GoogleMap.clear() can take it off. Showing it and making it clickable are accepted and
// ignored.
package com.google.android.gms.maps.model;

import java.util.List;

public class Polyline {
    private final List<Polyline> mapPolylines;

    /** Made by GoogleMap.addPolyline; mapPolylines is that map's list of polylines. */
    public Polyline(List<Polyline> mapPolylines) {
        this.mapPolylines = mapPolylines;
    }

    public void setVisible(boolean visible) {
    }

    public void setClickable(boolean clickable) {
    }

    public void remove() {
        mapPolylines.remove(this);
    }
}
