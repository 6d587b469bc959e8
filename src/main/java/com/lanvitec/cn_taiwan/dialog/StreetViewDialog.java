/*
 * Full-screen dialog that loads a street-view panorama page for one point into a WebView.
 */
package com.lanvitec.cn_taiwan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows Google's street view at a point. xcenter is the longitude and ycenter the latitude.
 */
public class StreetViewDialog extends Dialog {
    public StreetViewDialog(Context context, String xcenter, String ycenter) {
        super(context);
        setTitle("街景");
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, redirects load inside this WebView rather than being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // The viewpoint takes latitude first, hence ycenter before xcenter; both strings are
        // inserted as given.
        webView.loadUrl("https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=" + ycenter + "," + xcenter);
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
