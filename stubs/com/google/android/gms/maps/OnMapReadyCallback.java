// Stand-in for the Google Maps SDK's OnMapReadyCallback: told once the map asked for with
// MapFragment.getMapAsync can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
