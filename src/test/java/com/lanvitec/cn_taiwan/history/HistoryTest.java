/*
 * Checks the search history in three ways. A saved search picked in HistoryActivity must be drawn
 * again from its stored GeoJSON without a new network request. Restoring must split the
 * comma-joined uuid for the price lookup. HistoryAdapter rows must show the name and formatted
 * time, newest first, reusing recycled views. setUp starts the land server and clears its logs so
 * the HISTORY log check sees only this test's posts.
 */
package com.lanvitec.cn_taiwan.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.lanvitec.cn_taiwan.MapApplication;
import com.lanvitec.cn_taiwan.R;
import com.lanvitec.cn_taiwan.bean.HistoryBean;
import com.lanvitec.cn_taiwan.drawer.AppRunner;
import com.lanvitec.cn_taiwan.drawer.MainActivity;

import java.util.Date;
import java.util.GregorianCalendar;

import landapi.LandApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private static final String TAIPEI = "臺北市大安區通化段245-1地號";
    /**
     * The properties' xcenter and ycenter give the marker position 25.035, 121.555 that restore
     * asserts, not any polygon corner.
     */
    private static final String GEOJSON = "{'type':'FeatureCollection','features':[{'type':'Feature','geometry':{'type':'Polygon','coordinates':"
            + "[[[121.55,25.03],[121.56,25.03],[121.56,25.04],[121.55,25.03]]]},'properties':{'xcenter':'121.555','ycenter':'25.035'}}]}";

    @Before
    public void setUp() {
        LandApiServer.start().clearLogs();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Launches main with a HistoryBean as the BUNDLE_HISTORY extra. The marker comes from the
     * GeoJSON centre, not the uuid, and the price tap then depends on the uuid's fields.
     */
    private static void restore(String uuid) {
        HistoryBean bean = new HistoryBean(uuid, TAIPEI, new Date(), GEOJSON);
        MainActivity main = AppRunner.launchMain(new Intent().putExtra("BUNDLE_HISTORY", bean));
        assertEquals(new LatLng(25.035, 121.555), AppRunner.map(main).getMarkers().get(0).getPosition());
        assertEquals(TAIPEI, text(main.findViewById(R.id.tv_search)));
        main.findViewById(R.id.tv_price).performClick();
    }

    @Test
    public void pickedSearchIsDrawnAgainFromItsSavedGeoJson() {
        // Two shared searches add two history rows, with the later one listed first.
        AppRunner.launchShared("新北市", "三峽區", "大埔段", "0512");
        MainActivity main = AppRunner.launchShared("臺北市", "大安區", "通化段", "245-1");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_history, 0);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, AppRunner.nextStartedActivity()).setup().get();
        String rows = String.join("|", AppRunner.texts(history));
        // Row texts are joined with "|"; the time part may hold only digits, dashes, spaces and
        // colons.
        assertTrue(rows, rows.matches("地號：" + TAIPEI + "\\|查詢時間：[-0-9 :]+\\|地號：新北市三峽區大埔段0512地號\\|.*"));
        shadowOf((ListView) ((FrameLayout) history.findViewById(R.id.content_frame)).getChildAt(0)).performItemClick(0);
        assertTrue(AppRunner.waitFor(() -> String.join("", LandApiServer.start().logs())
                .contains("\"module\":\"HISTORY\",\"data\":\"" + TAIPEI)));
        Intent next = AppRunner.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MapApplication app = (MapApplication) RuntimeEnvironment.getApplication();
        // Takes the request queue counter before the picked entry is reopened.
        int requests = app.mRequestQueue.getSequenceNumber();
        MainActivity again = AppRunner.launchMain(next);
        GoogleMap map = AppRunner.map(again);
        assertEquals(1, map.getPolygons().size());
        // The redrawn marker must sit where the first search put it.
        assertEquals(AppRunner.map(main).getMarkers().get(0).getPosition(), map.getMarkers().get(0).getPosition());
        assertEquals(TAIPEI, text(again.findViewById(R.id.tv_search)));
        // getSequenceNumber itself takes one number, so no request was queued in between.
        assertEquals(requests + 1, app.mRequestQueue.getSequenceNumber());
    }

    @Test
    public void restoreSplitsTheUuidAndStillDrawsWithAShortOne() {
        restore("臺北市,大安區,通化段,245-1");
        assertTrue(AppRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_query) != null));
        assertEquals(TAIPEI, text(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_query)));

        // A uuid with only two fields still draws from the GeoJSON, but the price lookup ends in
        // the bad-input toast.
        restore("臺北市,大安區");
        assertTrue(AppRunner.waitFor(() -> "輸入格式錯誤或此筆資訊不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void adapterRowsShowNameAndTimeNewestFirst() {
        MapApplication app = (MapApplication) RuntimeEnvironment.getApplication();
        // GregorianCalendar months are zero-based, so 4 is May and 11 is December. The second
        // entry, saved last, reads back at position 0 as 2024-12-31 23:59:58.
        app.saveHistory("a", "甲地號", new GregorianCalendar(2023, 4, 6, 7, 8, 9).getTime(), "{}");
        app.saveHistory("b", "乙地號", new GregorianCalendar(2024, 11, 31, 23, 59, 58).getTime(), "{}");
        HistoryAdapter adapter = new HistoryAdapter(app.getHistory(), app);
        View row = adapter.getView(0, null, null);
        assertEquals("地號：乙地號", text(row.findViewById(R.id.h_landname)));
        assertEquals("查詢時間：2024-12-31 23:59:58", text(row.findViewById(R.id.h_timestamp)));
        // Passing the row back as convertView must return that same view, refilled with the older
        // entry.
        assertSame(row, adapter.getView(1, row, null));
        assertEquals("地號：甲地號", text(row.findViewById(R.id.h_landname)));
    }
}
