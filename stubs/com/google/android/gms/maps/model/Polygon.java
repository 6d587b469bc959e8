// Stand-in for the Google Maps SDK's Polygon: a polygon on a GoogleMap, keeping its outline.
// remove() takes it off the map. Nothing is drawn, so showing it and making it clickable are
// accepted and ignored.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final List<Polygon> mapPolygons;
    private final List<LatLng> points;

    /** Made by GoogleMap.addPolygon; mapPolygons is that map's list of polygons. */
    public Polygon(PolygonOptions options, List<Polygon> mapPolygons) {
        this.mapPolygons = mapPolygons;
        points = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setVisible(boolean visible) {
    }

    public void setClickable(boolean clickable) {
    }

    public void remove() {
        mapPolygons.remove(this);
    }
}
