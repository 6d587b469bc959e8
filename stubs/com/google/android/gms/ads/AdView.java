// Stand-in for the Mobile Ads SDK's AdView: an empty banner that never shows an ad. Like the real
// one it is a ViewGroup as tall as its ad, so with no ad it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
