/*
 * Runs the land search dialog end to end. Picking county, area and section, typing a number and
 * tapping search must draw the parcel's marker and polygon, centre the camera, and fill the search
 * label, panel and history. Further cases cover a reply that is not JSON, an unknown number, a
 * broken server, the build with ronnyMapEnable off, a second search from a shared parcel, and a
 * shared link passed through WelcomeActivity. The server is started before and after every test,
 * since some tests break it or replace it with fakeServer.
 */
package com.lanvitec.cn_taiwan.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.lanvitec.cn_taiwan.MapApplication;
import com.lanvitec.cn_taiwan.R;
import com.lanvitec.cn_taiwan.WelcomeActivity;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParcelSearchTest {
    /**
     * Both annotations on one method make it run before and after every test.
     */
    @Before
    @After
    public void startServer() {
        AppRunner.startServer();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Opens the search dialog and idles the looper so the dialog is ready before the spinners are
     * picked. It picks county, area and section in that order, types the number and taps search.
     * The dialog is returned so callers can check whether it closed.
     */
    private static Dialog search(MainActivity main, String county, String area, String section, String number) {
        main.findViewById(R.id.tv_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        AppRunner.pick(dialog, R.id.sp_county, county);
        AppRunner.pick(dialog, R.id.sp_area, area);
        AppRunner.pick(dialog, R.id.sp_section, section);
        ((EditText) dialog.findViewById(R.id.et_land_number)).setText(number);
        dialog.findViewById(R.id.btn_search).performClick();
        return dialog;
    }

    /**
     * Waits for exactly one marker, then requires one polygon and a marker within 1e-5 degrees of
     * the expected centre. The camera must be centred on that marker at zoom 17, and both the
     * label and the newest history entry must read the query plus the parcel suffix. A navigation
     * button must be on screen.
     */
    private static void assertDrawn(MainActivity main, String query, double lat, double lng) {
        GoogleMap map = AppRunner.map(main);
        assertTrue(AppRunner.waitFor(() -> map.getMarkers().size() == 1));
        assertEquals(1, map.getPolygons().size());
        LatLng marker = map.getMarkers().get(0).getPosition();
        assertEquals(lat, marker.latitude, 1e-5);
        assertEquals(lng, marker.longitude, 1e-5);
        assertEquals(marker, map.getCameraPosition().target);
        assertEquals(17f, map.getCameraPosition().zoom, 0f);
        assertEquals(query + "地號", text(main.findViewById(R.id.tv_search)));
        assertTrue(AppRunner.texts(main).contains("導航"));
        assertEquals(query + "地號", ((MapApplication) main.getApplication()).getHistory().get(0).getLandname());
    }

    @Test
    public void searchesTwoParcelsInDifferentCountiesAndReportsNoMatch() throws Exception {
        MainActivity main = AppRunner.launchMain(new Intent());
        Dialog dialog = search(main, "新北市", "板橋區", "雙十段", "01637-0000");
        assertDrawn(main, "新北市板橋區雙十段01637-0000", 25.023605, 121.465498);
        assertFalse(dialog.isShowing());

        dialog = search(main, "臺北市", "大安區", "通化段", "245-1");
        assertDrawn(main, "臺北市大安區通化段245-1", 25.031205, 121.552798);
        MapApplication app = (MapApplication) main.getApplication();
        // History is newest first, so after the second search index 1 holds the first parcel,
        // whose uuid joins its four fields with commas.
        assertEquals("新北市,板橋區,雙十段,01637-0000", app.getHistory().get(1).getUuid());

        // While the fake server answers with HTML, the search ends in the no-match toast, just as
        // for an unknown number.
        try (ServerSocket notJson = AppRunner.fakeServer("<html>busy</html>")) {
            search(main, "臺北市", "大安區", "通化段", "245-2");
            assertTrue(AppRunner.waitFor(() -> "查無此地籍".equals(ShadowToast.getTextOfLatestToast())));
        }
        // The real server is started again once the fake one is closed. Toasts are reset so the
        // next wait cannot match the earlier no-match toast.
        AppRunner.startServer();
        ShadowToast.reset();
        dialog = search(main, "臺北市", "大安區", "通化段", "9999");
        assertTrue(AppRunner.waitFor(() -> "查無此地籍".equals(ShadowToast.getTextOfLatestToast())));
        // A failed search keeps the dialog open, leaves the label empty and adds no history, so
        // the count stays at 2.
        assertTrue(dialog.isShowing());
        assertEquals("", text(main.findViewById(R.id.tv_search)));
        assertEquals(2, app.getHistory().size());
    }

    @Test
    public void failingServerAndDisabledMapServer() throws Exception {
        MainActivity main = AppRunner.launchMain(new Intent());
        AppRunner.breakServer();
        Dialog dialog = search(main, "新北市", "板橋區", "雙十段", "1637");
        // With the map server enabled the warning stays hidden; the failure toast appears and the
        // dialog stays open.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_warning).getVisibility());
        assertTrue(AppRunner.waitFor(() -> "網路連線或系統錯誤".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());
        AppRunner.startServer();

        ((MapApplication) main.getApplication()).ronnyMapEnable = false;
        dialog = search(main, "新北市", "板橋區", "雙十段", "1637");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_warning).getVisibility());
        assertFalse(dialog.isShowing());
        assertTrue(AppRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_query) != null));
        assertEquals("新北市板橋區雙十段1637地號", text(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_query)));
        assertTrue(AppRunner.map(main).getPolygons().isEmpty());
    }

    @Test
    public void searchesAnotherParcelInTheSharedParcelsCountyAndArea() {
        MainActivity main = AppRunner.launchShared("新北市", "板橋區", "雙十段", "01637-0000");
        search(main, "新北市", "板橋區", "埔墘段", "0088-0003");
        assertDrawn(main, "新北市板橋區埔墘段0088-0003", 25.020005, 121.469998);
    }

    @Test
    public void sharedLinkSearchesItsParcelWhenTheMapIsReady() {
        // WelcomeActivity gets the parcel as four extras; the intent it starts is then launched as
        // MainActivity, which must draw the parcel.
        Intent link = new Intent().putExtra("country", "新北市").putExtra("area", "三峽區")
                .putExtra("section", "大埔段").putExtra("number", "0512");
        Robolectric.buildActivity(WelcomeActivity.class, link).setup();
        Intent[] next = new Intent[1];
        assertTrue(AppRunner.waitFor(() -> (next[0] = AppRunner.nextStartedActivity()) != null));
        MainActivity main = AppRunner.launchMain(next[0]);
        assertDrawn(main, "新北市三峽區大埔段0512", 24.918005, 121.378);
    }
}
