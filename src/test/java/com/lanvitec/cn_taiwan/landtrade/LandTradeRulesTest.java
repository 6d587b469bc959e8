/*
 * Checks three trade classes. LandTradePresenter.getData fetches trades for a wider area than the
 * box asked, and afterwards isReviewed is false for a box inside that area and true for one
 * reaching past it. LandTradeItemBean reads parking as "N" or not, and reads non-numeric floors as
 * -1. LandTradeClusterRender gives each listed case type its icon and any other type a violet
 * marker. setUp starts the server and empties the presenter singleton so no earlier fetch counts
 * as covered.
 */
package com.lanvitec.cn_taiwan.landtrade;

import static org.junit.Assert.*;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.*;
import com.google.maps.android.clustering.ClusterManager;
import com.lanvitec.cn_taiwan.R;
import com.lanvitec.cn_taiwan.drawer.AppRunner;
import com.lanvitec.cn_taiwan.drawer.MainActivity;

import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandTradeRulesTest {
    @Before
    public void setUp() {
        AppRunner.startServer();
        LandTradePresenter.getInstance().cleanUp();
    }

    private static LatLngBounds box(double s, double w, double n, double e) {
        return new LatLngBounds(new LatLng(s, w), new LatLng(n, e));
    }

    @Test
    public void getDataWidensTheBoxAndIsReviewedAsksOnlyBeyondIt() {
        LandTradePresenter presenter = LandTradePresenter.getInstance();
        LatLngBounds asked = box(24.9275, 121.388, 24.94, 121.40);
        // Before any fetch, the emptied presenter reports true even for the box about to be asked.
        assertTrue(presenter.isReviewed(asked));
        AtomicReference<HashMap<Integer, LandTradeItemBean>> got = new AtomicReference<>();
        presenter.getData(asked, new LandTradePresenter.OnCompleteListener() {
            public void onCompleted(HashMap<Integer, LandTradeItemBean> items) {
                got.set(items);
            }

            public void onFail(String err) {
            }
        });
        assertTrue(AppRunner.waitFor(() -> got.get() != null));
        // Both lie just south-west of the box, 1010 and 1011 further.
        assertEquals(Set.of(1008, 1009), got.get().keySet());
        // The box 24.918–24.949 by 121.379–121.409 lies about 0.009 beyond each asked edge yet
        // counts as covered. Each later box pushes one edge further (south to 24.915, west to
        // 121.375, north to 24.952, east to 121.412) and is not covered.
        assertFalse(presenter.isReviewed(box(24.918, 121.379, 24.949, 121.409)));
        assertTrue(presenter.isReviewed(box(24.915, 121.39, 24.94, 121.40)));
        assertTrue(presenter.isReviewed(box(24.93, 121.375, 24.94, 121.40)));
        assertTrue(presenter.isReviewed(box(24.93, 121.39, 24.952, 121.40)));
        assertTrue(presenter.isReviewed(box(24.93, 121.39, 24.94, 121.412)));
    }

    @Test
    public void parkingIsYesUnlessNAndFloorsThatArentNumbersReadMinusOne() {
        LandTradeItemBean bean = new LandTradeItemBean();
        bean.setParkingSpace("Y");
        assertTrue(bean.isParkingSpace());
        bean.setParkingSpace("N");
        assertFalse(bean.isParkingSpace());
        bean.setFloorSt("B2");
        bean.setFloorEn("");
        bean.setUpFloor("15");
        // Both "B2" and the empty string read as -1, while "15" reads as 15.
        assertEquals(List.of(-1, -1, 15), List.of(bean.getFloorSt(), bean.getFloorEn(), bean.getUpFloor()));
    }

    /**
     * Runs the renderer's pre-render hook on fresh marker options and returns the icon it set.
     */
    private static BitmapDescriptor icon(LandTradeClusterRender render, String caseType) {
        LandTradeItemBean bean = new LandTradeItemBean();
        bean.setCaseType(caseType);
        MarkerOptions options = new MarkerOptions();
        render.onBeforeClusterItemRendered(new LandTradeItem(bean), options);
        return options.getIcon();
    }

    @Test
    public void eachCaseTypeHasItsIconAndOthersAVioletMarker() {
        MainActivity activity = AppRunner.launchMain(new Intent());
        GoogleMap map = AppRunner.map(activity);
        LandTradeClusterRender render = new LandTradeClusterRender(activity, map, new ClusterManager<>(activity, map));
        // Types and icons pair by index, so both arrays must keep the same length and order; 廠辦
        // and 工廠 share ic_industry.
        String[] types = {"電梯大樓", "華廈", "公寓", "透天厝", "店面", "套房", "辦公", "廠辦", "工廠", "土地", "車位"};
        int[] icons = {R.mipmap.ic_tb2, R.mipmap.ic_tb3, R.mipmap.ic_tb1, R.mipmap.ic_ho2, R.mipmap.ic_ho3, R.mipmap.ic_ho1,
                R.mipmap.ic_office, R.mipmap.ic_industry, R.mipmap.ic_industry, R.mipmap.ic_land, R.mipmap.ic_car};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], icons[i], icon(render, types[i]).getResourceId());
        }
        BitmapDescriptor other = icon(render, "農舍");
        // A type outside the list gets a default marker with violet hue rather than a resource
        // icon.
        assertEquals(BitmapDescriptorFactory.HUE_VIOLET, other.getHue(), 0f);
    }
}
