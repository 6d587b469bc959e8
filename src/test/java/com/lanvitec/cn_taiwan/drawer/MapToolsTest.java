/*
 * Robolectric tests of the map screen's tool buttons: locating the user, switching the map type,
 * returning to the searched parcel, measuring with the ruler, removing markers by event and
 * opening drawer screens. Each test launches MainActivity through AppRunner, which waits for its
 * map; small helpers click views by id, read their text and check the camera. Location is faked
 * through ShadowLocationManager by enabling providers and setting a last known fix. Measurements
 * are checked against SphericalUtil results computed over the same vertices.
 */
package com.lanvitec.cn_taiwan.drawer;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.maps.android.SphericalUtil;
import com.lanvitec.cn_taiwan.R;
import com.lanvitec.cn_taiwan.history.HistoryActivity;
import com.lanvitec.cn_taiwan.map_query.DeleteMarker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapToolsTest {
    /**
     * The exact permission array the gps button must request.
     */
    private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final LatLng FIX = new LatLng(24.15, 120.67);
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        AppRunner.startServer();
        // Both fields are static and outlive one activity, so each test clears them before
        // launching; enableCal false means measuring starts off.
        MainActivity.mapFragment = null;
        MainActivity.enableCal = false;
    }

    private void launch() {
        main = AppRunner.launchMain(new Intent());
    }

    private GoogleMap map() {
        return AppRunner.map(main);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void assertCamera(LatLng target, float zoom) {
        // Target is compared by LatLng equality and zoom with no tolerance, so camera moves must
        // land exactly.
        assertEquals(target, map().getCameraPosition().target);
        assertEquals(zoom, map().getCameraPosition().zoom, 0f);
    }

    private void providers(boolean gps, boolean network, String fixProvider) {
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(GPS_PROVIDER, gps);
        locations.setProviderEnabled(NETWORK_PROVIDER, network);
        // A null provider sets no last known fix, the case in which the button must say it cannot
        // find the location.
        if (fixProvider == null) return;
        Location fix = new Location(fixProvider);
        fix.setLatitude(FIX.latitude);
        fix.setLongitude(FIX.longitude);
        locations.setLastKnownLocation(fixProvider, fix);
    }

    private void assertMeasured(List<LatLng> vertices) {
        // Uses the screen's format of grouping and two decimals, so 1234.5 becomes 1,234.50.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        // From three vertices on, the perimeter closes back to the first one.
        List<LatLng> ring = new ArrayList<>(vertices);
        // One or two vertices leave the ring open: for a and b the perimeter is the distance from
        // a to b, and no vertices give 0.00.
        if (vertices.size() > 2) ring.add(vertices.get(0));
        assertEquals("周長 = " + df.format(SphericalUtil.computeLength(ring)) + " 公尺", text(R.id.cal_line));
        assertEquals("面積 = " + df.format(SphericalUtil.computeArea(vertices)) + " 平方公尺", text(R.id.cal_area));
        // Exactly one polygon must exist for any vertex count, zero included, so redrawing must
        // not leave older polygons behind.
        assertEquals(1, map().getPolygons().size());
        assertEquals(vertices, map().getPolygons().get(0).getPoints());
    }

    @Test
    public void gpsAsksForLocationAndMovesToTheGpsFix() {
        launch();
        providers(true, true, GPS_PROVIDER);
        click(R.id.img_gps);
        // The click must first ask for fine location; the latest request is compared as a whole
        // array.
        assertArrayEquals(FINE, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(FINE);
        // Robolectric records permission requests without answering them, so the test grants the
        // permission and delivers the result with request code 1 itself.
        main.onRequestPermissionsResult(1, FINE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(map().isMyLocationEnabled());
        assertCamera(FIX, 14);
    }

    @Test
    public void gpsRefusedNoFixProvidersOffNetworkFix() {
        launch();
        click(R.id.img_gps);
        main.onRequestPermissionsResult(1, FINE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("無法使用定位服務", ShadowToast.getTextOfLatestToast());
        assertFalse(map().isMyLocationEnabled());

        shadowOf(app).grantPermissions(FINE);
        providers(true, true, null);
        // The camera is moved away first, so landing on the default Taiwan view below proves that
        // the no-fix path moved it.
        map().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 3));
        click(R.id.img_gps);
        assertEquals("無法取得您的定位", ShadowToast.getTextOfLatestToast());
        // Both providers are on but neither has a fix: a toast appears, then the default view at
        // 23.605650, 121.019634, zoom 7.
        assertCamera(new LatLng(23.605650, 121.019634), 7);

        providers(false, false, null);
        click(R.id.img_gps);
        // With both providers off, the button opens the system location settings instead of moving
        // the camera.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppRunner.nextStartedActivity().getAction());

        providers(false, true, NETWORK_PROVIDER);
        click(R.id.img_gps);
        // Only the network provider is on and holds the fix, and the camera still reaches FIX at
        // zoom 14.
        assertCamera(FIX, 14);
    }

    @Test
    public void mapTypeSwitchesBetweenNormalAndHybrid() {
        launch();
        click(R.id.img_maptype);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map().getMapType());
        click(R.id.img_maptype);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map().getMapType());
    }

    @Test
    public void projectLocationLeavesMeasuringAndReturnsToTheParcel() {
        main = AppRunner.launchShared("新北市", "板橋區", "雙十段", "01637-0000");
        click(R.id.img_ruler);
        // With the ruler on, the tap adds a vertex marker; the camera is then moved away from the
        // parcel.
        map().tap(new LatLng(24, 120));
        map().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(24, 120), 10));

        click(R.id.img_project_location);
        assertFalse(MainActivity.enableCal);
        // Leaving measuring removes the vertex marker, so only the parcel's marker remains, and
        // the info_menu panel is expanded from height 0.
        assertEquals(List.of(main.feature_marker), map().getMarkers());
        assertCamera(main.feature_marker.getPosition(), 17);
        assertTrue(main.findViewById(R.id.info_menu).getLayoutParams().height != 0);
    }

    @Test
    public void projectLocationBeforeAnySearchSaysThereIsNone() {
        launch();
        click(R.id.img_project_location);
        assertEquals("您沒有定位案件", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.findViewById(R.id.info_menu).getLayoutParams().height);
    }

    @Test
    public void rulerMeasuresTapsFollowsDragsAndHighlightsAVertex() {
        launch();
        click(R.id.img_ruler);
        assertTrue(AppRunner.shownInWindow(main.findViewById(R.id.cal_info_dialog)));
        List<LatLng> vertices = new ArrayList<>(List.of(new LatLng(25, 121), new LatLng(25, 121.01), new LatLng(25.01, 121.01)));
        // Taps add markers in tap order, so markers.get(i) belongs to vertices.get(i).
        vertices.forEach(map()::tap);
        List<Marker> markers = map().getMarkers();
        assertTrue(markers.get(2).isDraggable());
        assertMeasured(vertices);

        vertices.set(2, new LatLng(25.02, 121.01));
        // Dragging the third marker to 25.02, 121.01 must redraw the polygon and both figures from
        // the new point.
        map().drag(markers.get(2), vertices.get(2));
        assertMeasured(vertices);

        // Kept to show that tapping another vertex replaces the first marker's icon object.
        BitmapDescriptor icon = markers.get(0).getIcon();
        map().tap(markers.get(1));
        assertTrue(markers.get(1).isInfoWindowShown());
        assertNotSame(icon, markers.get(0).getIcon());
    }

    @Test
    public void rulerWithFewerThanThreeVerticesAndClearing() {
        launch();
        click(R.id.img_ruler);
        LatLng a = new LatLng(25, 121), b = new LatLng(25, 121.01);
        map().tap(a);
        assertMeasured(List.of(a));
        map().tap(b);
        assertMeasured(List.of(a, b));

        // Clearing removes every vertex marker and empties the polygon, which remains as the only
        // polygon.
        click(R.id.cal_delete);
        assertTrue(map().getMarkers().isEmpty());
        assertMeasured(List.of());

        map().tap(a);
        // A second ruler click ends measuring: the markers go, the panel is hidden and later taps
        // add nothing.
        click(R.id.img_ruler);
        assertTrue(map().getMarkers().isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.cal_info_dialog).getVisibility());
        map().tap(b);
        assertTrue(map().getMarkers().isEmpty());
    }

    @Test
    public void deleteMarkerRemovesItsMarkerWhileVisible() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        AppRunner.waitFor(() -> main.getMap() != null);
        Marker marker = map().addMarker(new MarkerOptions().position(new LatLng(25, 121)));
        EventBus.getDefault().post(new DeleteMarker(marker));
        // This is checked right after the post, so the removal must happen during delivery.
        assertTrue(map().getMarkers().isEmpty());
        controller.pause().stop();
        // Once paused and stopped, the activity must no longer be registered, so later posts do
        // not reach it.
        assertFalse(EventBus.getDefault().isRegistered(main));
    }

    @Test
    public void menuOpensTheDrawerAndItsScreens() {
        launch();
        click(R.id.img_menu);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames: after the slide's time, one computeScroll settles it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Items and expected screens are paired by index; menu_search leads to MainActivity.
        int[] items = {R.id.menu_search, R.id.menu_history, R.id.menu_length};
        Class<?>[] screens = {MainActivity.class, HistoryActivity.class, LengthCalActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            // getNextStartedActivity takes the intent off the recorded list, so each pass checks
            // only the start its own item caused.
            assertEquals(screens[i].getName(), AppRunner.nextStartedActivity().getComponent().getClassName());
        }
    }
}
