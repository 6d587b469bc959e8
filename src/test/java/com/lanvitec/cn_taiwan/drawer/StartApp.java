/*
 * Runs the app once under Robolectric and prints what it sees instead of asserting anything. It
 * starts the server, launches WelcomeActivity and waits for the activity that screen starts, then
 * prints the welcome texts and latest toast. Only when that next activity is MainActivity does the
 * run go on: it destroys the welcome screen, launches main with the same intent and, if the intent
 * carries a sharedInfo bundle, waits for the search. It then prints title, texts, map type,
 * camera, markers and polygon count.
 */
package com.lanvitec.cn_taiwan.drawer;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.lanvitec.cn_taiwan.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): starts the app as a launcher tap does and prints each screen.
 * Launch extras come from -Dcountry, -Darea, -Dsection and -Dnumber, as a shared link gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppRunner.startServer();
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        for (String key : new String[]{"country", "area", "section", "number"}) {
            // Only properties that are set become extras, so a plain run passes none and behaves
            // as a launcher tap.
            if (System.getProperty(key) != null) launch.putExtra(key, System.getProperty(key));
        }
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Intent[] next = new Intent[1];
        // The wait's result is ignored; if nothing was started, next[0] stays null and the run
        // stops after printing it.
        AppRunner.waitFor(() -> (next[0] = AppRunner.nextStartedActivity()) != null);
        System.out.println("== WelcomeActivity: " + AppRunner.texts(welcome.get()) + ", toast: " + ShadowToast.getTextOfLatestToast());
        if (next[0] == null || !MainActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            System.out.println("== started: " + next[0]);
            return;
        }
        welcome.destroy();
        MainActivity main = AppRunner.launchMain(next[0]);
        // With a sharedInfo bundle the search runs on its own, so the run waits first for a toast
        // and then for a marker. Neither wait's result is checked, so the printout shows whatever
        // state was reached.
        if (next[0].getBundleExtra("sharedInfo") != null) {
            AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            AppRunner.waitFor(() -> false == AppRunner.map(main).getMarkers().isEmpty());
        }
        GoogleMap map = AppRunner.map(main);
        CameraPosition camera = map.getCameraPosition();
        System.out.println("== MainActivity \"" + main.getTitle() + "\": " + AppRunner.texts(main) + ", toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("   map type " + map.getMapType() + ", camera " + camera.target.latitude + ", " + camera.target.longitude + " zoom " + camera.zoom);
        for (Marker marker : map.getMarkers()) {
            System.out.println("   marker at " + marker.getPosition().latitude + ", " + marker.getPosition().longitude);
        }
        System.out.println("   polygons: " + map.getPolygons().size());
    }
}
