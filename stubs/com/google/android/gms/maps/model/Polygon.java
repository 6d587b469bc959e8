// Stand-in for the Google Maps SDK's Polygon: a polygon on a GoogleMap, keeping its outline.
// remove() takes it off the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final List<Polygon> mapPolygons;
    private final List<LatLng> points;
    private boolean visible;
    private boolean clickable;

    /** Made by GoogleMap.addPolygon; mapPolygons is that map's list of polygons. */
    public Polygon(PolygonOptions options, List<Polygon> mapPolygons) {
        this.mapPolygons = mapPolygons;
        points = new ArrayList<>(options.getPoints());
        visible = options.isVisible();
        clickable = options.isClickable();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void remove() {
        mapPolygons.remove(this);
    }
}
