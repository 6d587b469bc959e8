// Stand-in for the Google Maps SDK's MapFragment: shows a plain light view where the map would be,
// and answers each getMapAsync call, on the main thread once the fragment is added with its view,
// with a fresh GoogleMap over that view.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The app keeps one MapFragment for all its activities and adds it again in each new one, even
 * while an earlier one still holds it (and its view). So the map is made per getMapAsync call,
 * not per view: every activity that asks gets a working map of its own, with nothing left on it
 * by an earlier activity.
 */
@SuppressWarnings("deprecation")
public class MapFragment extends Fragment {
    private static final int MAP_BACKGROUND = 0xFFF2EFE9;

    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (isAdded() && getView() != null) {
            postCallbacks();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        mapView.setBackgroundColor(MAP_BACKGROUND);
        return mapView;
    }

    @Override
    public void onStart() {
        super.onStart();
        postCallbacks();
    }

    private void postCallbacks() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The fragment may have lost its view meanwhile; its next onStart tries again.
                View mapView = getView();
                if (!isAdded() || mapView == null) {
                    return;
                }
                List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
                waiting.clear();
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(new GoogleMap(mapView));
                }
            }
        });
    }
}
