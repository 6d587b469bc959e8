// Stand-in for the Google Maps SDK's BitmapDescriptor: a marker icon. It keeps what it was made
// from, which the real one hides, so that tests can tell icons apart.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The resource id given to BitmapDescriptorFactory.fromResource, or 0 if made otherwise. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap given to BitmapDescriptorFactory.fromBitmap, or null if made otherwise. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The hue given to BitmapDescriptorFactory.defaultMarker, or NaN if made otherwise. */
    public float getHue() {
        return hue;
    }
}
