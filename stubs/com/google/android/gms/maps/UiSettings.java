// Stand-in for the Google Maps SDK's UiSettings: the map draws no controls of its own, so whether
// its my-location button shows is accepted and ignored.
package com.google.android.gms.maps;

public class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
