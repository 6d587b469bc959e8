// Stand-in for the Google Maps SDK's Projection: the part of the world the map view shows, taken
// from the camera and the view's size when GoogleMap.getProjection() was called. Web Mercator,
// with the whole world 256 dp wide at zoom 0 and twice as wide at each zoom level above.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {
    private final CameraPosition camera;
    private final float widthDp;
    private final float heightDp;

    Projection(CameraPosition camera, float widthDp, float heightDp) {
        this.camera = camera;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public VisibleRegion getVisibleRegion() {
        double worldSize = 256 * Math.pow(2, camera.zoom);
        double centerX = (camera.target.longitude + 180) / 360 * worldSize;
        double sinLatitude = Math.sin(Math.toRadians(camera.target.latitude));
        sinLatitude = Math.max(-0.9999, Math.min(0.9999, sinLatitude));
        double mercatorY = Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI);
        double centerY = (0.5 - mercatorY) * worldSize;

        double north = latitudeAt(Math.max(0, centerY - heightDp / 2), worldSize);
        double south = latitudeAt(Math.min(worldSize, centerY + heightDp / 2), worldSize);
        double west;
        double east;
        if (widthDp >= worldSize) {
            west = -180;
            east = 180;
        } else {
            // LatLng wraps these back into -180..180, so a view over the antimeridian gives
            // bounds whose west side is east of their east side, as LatLngBounds allows.
            west = (centerX - widthDp / 2) / worldSize * 360 - 180;
            east = (centerX + widthDp / 2) / worldSize * 360 - 180;
        }
        LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        return new VisibleRegion(bounds);
    }

    private static double latitudeAt(double y, double worldSize) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
    }
}
