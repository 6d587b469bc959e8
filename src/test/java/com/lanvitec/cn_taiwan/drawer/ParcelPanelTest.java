/*
 * Exercises the parcel panel shown once a shared parcel is loaded: the navigation and street-view
 * buttons, trade markers and clusters, the price chart dialog, the land-use lookup, and the toasts
 * for an uncoded parcel, a failing server and bad number text. Each test opens a parcel through
 * AppRunner.launchShared and taps panel buttons by id. It then polls with AppRunner.waitFor for
 * the dialog, toast or markers, because these appear only later. setUp starts the server, turns
 * off enableCal and empties the LandTradePresenter singleton so trades fetched in one test are not
 * reused. restoreServer starts the server again after each test, since some tests break it.
 */
package com.lanvitec.cn_taiwan.drawer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lanvitec.cn_taiwan.R;
import com.lanvitec.cn_taiwan.landtrade.LandTradePresenter;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ParcelPanelTest {
    /**
     * Parcel used by most tests; its centre is CENTRE, which both the nav and street-view URLs
     * must contain.
     */
    private static final String[] SHUANGSHI = {"新北市", "板橋區", "雙十段", "01637-0000"};
    private static final String CENTRE = "25.023605,121.465498";
    private static final String BAD_INPUT = "輸入格式錯誤或此筆資訊不存在";

    @Before
    public void setUp() {
        AppRunner.startServer();
        MainActivity.enableCal = false;
        LandTradePresenter.getInstance().cleanUp();
    }

    @After
    public void restoreServer() {
        AppRunner.startServer();
    }

    /**
     * Expects county, area, section and number in that order; fewer than four throws
     * ArrayIndexOutOfBoundsException, and extras are ignored.
     */
    private static MainActivity open(String... parcel) {

        return AppRunner.launchShared(parcel[0], parcel[1], parcel[2], parcel[3]);
    }

    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Polls until the newest alert dialog is showing and is not a ProgressDialog. ProgressDialog
     * is itself an AlertDialog, so without that check the loading spinner could be returned
     * instead of the result dialog.
     */
    private static AlertDialog shown() {
        AlertDialog[] d = new AlertDialog[1];
        assertTrue(AppRunner.waitFor(() -> (d[0] = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog()) != null
                && !(d[0] instanceof ProgressDialog) && d[0].isShowing()));
        return d[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        assertTrue(text, AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Returns the first child of the dialog's content frame, which is the view the dialog was
     * given as content.
     */
    private static View content(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Reads the latest dialog's text, assuming its content is a ScrollView wrapping one TextView;
     * the trade tests rely on that layout.
     */
    private static String tradeText() {
        return ((TextView) ((ScrollView) content(ShadowDialog.getLatestDialog())).getChildAt(0)).getText().toString();
    }

    private static Marker marker(GoogleMap map, Predicate<Marker> test) {
        return map.getMarkers().stream().filter(test).findFirst().orElse(null);
    }

    /**
     * Lists resource ids of markers that have an icon; markers without an icon are dropped, so the
     * list can be shorter than the marker count.
     */
    private static List<Integer> icons(GoogleMap map) {
        return map.getMarkers().stream().filter(m -> m.getIcon() != null).map(m -> m.getIcon().getResourceId()).collect(Collectors.toList());
    }

    @Test
    public void parcelMarkerBringsThePanelBackAndNavOpensDirectionsToTheParcelCentre() {
        MainActivity activity = open(SHUANGSHI);
        int[] buttons = {R.id.tv_nav, R.id.tv_streetview, R.id.tv_trades, R.id.tv_price, R.id.tv_landuse};
        // A map tap away from the parcel hides the panel; tapping feature_marker afterwards must
        // bring all five buttons back.
        activity.getMap().tap(new LatLng(25.03, 121.47));
        assertFalse(AppRunner.shownInWindow(activity.findViewById(R.id.tv_nav)));
        activity.getMap().tap(activity.feature_marker);
        for (int id : buttons) assertTrue(AppRunner.shownInWindow(activity.findViewById(id)));
        tap(activity, R.id.tv_nav);
        Intent nav = AppRunner.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertEquals("http://maps.google.com/maps?daddr=" + CENTRE, nav.getDataString());
    }

    @Test
    public void streetViewOpensAtTheParcelAndClosingClearsTheHighlight() {
        MainActivity activity = open(SHUANGSHI);
        TextView button = activity.findViewById(R.id.tv_streetview);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=" + CENTRE,
                shadowOf((WebView) content(dialog)).getLastLoadedUrl());
        // The button keeps the accent colour while street view is open. Idling the main looper
        // after dismiss lets work posted by the dismiss run before the colour is checked back to
        // primary.
        assertEquals(activity.getColor(R.color.colorAccent), button.getCurrentTextColor());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getColor(R.color.colorPrimary), button.getCurrentTextColor());
    }

    @Test
    public void tradesClusterWithCaseIconsOpenOnTapFollowTheCameraAndClear() {
        MainActivity activity = open(SHUANGSHI);
        GoogleMap map = activity.getMap();
        tap(activity, R.id.tv_trades);
        assertTrue(AppRunner.waitFor(() -> icons(map).containsAll(List.of(R.mipmap.ic_tb2, R.mipmap.ic_car, R.mipmap.ic_office))));
        map.tap(marker(map, m -> "電梯大樓".equals(m.getTitle())));
        assertTrue(tradeText().startsWith("【電梯大樓】新北市板橋區雙十路二段88號十二樓"));

        // Moving the camera to another area must fetch and draw that area's trades, with new case
        // icons.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(24.918, 121.378), 17));
        assertTrue(AppRunner.waitFor(() -> icons(map).containsAll(List.of(R.mipmap.ic_land, R.mipmap.ic_industry))));

        // Zoomed out, the five trades by the parcel gather in one cluster.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(25.0236, 121.4655), 15));
        // The cluster is told apart from single trades by its bitmap icon and a latitude above 25.
        Marker[] cluster = new Marker[1];
        assertTrue(AppRunner.waitFor(() -> (cluster[0] = marker(map, m -> m.getIcon() != null
                && m.getIcon().getBitmap() != null && m.getPosition().latitude > 25)) != null));
        map.tap(cluster[0]);
        // A tap on a cluster zooms to 16 instead of opening details. At zoom 21 the same tap lists
        // each trade. Every entry starts with "【", so splitting five entries gives six pieces (the
        // first is empty), hence the minus one.
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster[0].getPosition(), 21));
        map.tap(cluster[0]);
        assertEquals(5, tradeText().split("【").length - 1);
        // A second tap on the trades button clears every trade marker, leaving only the parcel
        // marker.
        tap(activity, R.id.tv_trades);
        assertTrue(AppRunner.waitFor(() -> map.getMarkers().equals(List.of(activity.feature_marker))));
    }

    @Test
    public void priceDialogDrawsBothSeriesAndShowsTheChosenYear() {
        MainActivity activity = open("臺北市", "大安區", "通化段", "245-1");
        tap(activity, R.id.tv_price);
        AlertDialog dialog = shown();
        assertEquals("臺北市大安區通化段245-1地號", text(dialog, R.id.tv_query));
        // The dialog opens on year 112, while entry 0 of each series holds a lower value than that
        // year. Dataset 0 is the announced land price and dataset 1 the announced current value.
        assertEquals("民國 112 年\n公告地價：198000 ( 元/平方公尺 )\n公告現值：712000 ( 元/平方公尺 )", text(dialog, R.id.price_detail));
        LineChart chart = dialog.findViewById(R.id.pricechart);
        ILineDataSet prices = chart.getData().getDataSets().get(0);
        ILineDataSet values = chart.getData().getDataSets().get(1);
        assertEquals(180000f, prices.getEntryForIndex(0).getY(), 0f);
        assertEquals(620000f, values.getEntryForIndex(0).getY(), 0f);

        // Calls the chart's listener directly, as a tap on point 1 of the value series would, and
        // the text switches to year 109.
        chart.getOnChartValueSelectedListener().onValueSelected(values.getEntryForIndex(1), null);
        assertEquals("民國 109 年\n公告地價：189000 ( 元/平方公尺 )\n公告現值：634000 ( 元/平方公尺 )", text(dialog, R.id.price_detail));
        chart.setZoom(3f);
        // The zoom_default button resets the chart zoom from 3 back to 1.
        dialog.findViewById(R.id.zoom_default).performClick();
        assertEquals(1f, chart.getZoom(), 0f);
    }

    @Test
    public void landUseOfANonUrbanParcelShowsZoneAndCategory() {
        MainActivity activity = open("新北市", "三峽區", "大埔段", "0512");
        tap(activity, R.id.tv_landuse);
        // Right after the tap, the latest dialog is the progress dialog; it must be gone once the
        // land-use message shows.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertEquals("使用分區 : 一般農業區\n使用地類別 : 農牧用地", shadowOf(shown()).getMessage().toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void uncodedUrbanParcelAndFailingServerEndInToasts() throws Exception {
        // This urban parcel gets toasts instead of dialogs for price and land use. After
        // breakServer, the trades request shows the connection exception text as a toast.
        MainActivity activity = open("新北市", "板橋區", "埔墘段", "0088-0003");
        tap(activity, R.id.tv_price);
        toast(BAD_INPUT);
        tap(activity, R.id.tv_landuse);
        toast("無此用地別，請確認您的土地位於非都市土地範圍內，或稍後再嘗試");
        AppRunner.breakServer();
        tap(activity, R.id.tv_trades);
        assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("java.net.ConnectException")));
    }

    @Test
    public void priceLooksNumbersUpAsEightDigitsAndRejectsOtherText() {
        // Though typed as 512, the number still yields a price dialog showing 1250.
        MainActivity activity = open("新北市", "三峽區", "大埔段", "512");
        tap(activity, R.id.tv_price);
        assertTrue(text(shown(), R.id.price_detail).contains("公告地價：1250 "));
        // The build without the parcel map looks a typed number up for prices straight away.
        activity.app.ronnyMapEnable = false;
        tap(activity, R.id.tv_search);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_land_number)).setText("12O3-5");
        search.findViewById(R.id.btn_search).performClick();
        toast(BAD_INPUT);
    }
}
