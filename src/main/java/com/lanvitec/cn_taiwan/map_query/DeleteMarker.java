/*
 * Holds one Google Maps Marker, given at construction and read back through getMarker.
 */
package com.lanvitec.cn_taiwan.map_query;

import com.google.android.gms.maps.model.Marker;

public class DeleteMarker {

    Marker marker;
    public DeleteMarker(Marker marker) {
        this.marker = marker;
    }

    public Marker getMarker() {
        return marker;
    }
}
