// Stand-in for the Mobile Ads SDK's AdListener: ad event callbacks that do nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
