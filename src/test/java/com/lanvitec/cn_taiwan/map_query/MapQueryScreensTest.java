/*
 * Covers two map_query screens and MainActivity's not-yet-open dialog. Host records each action
 * the bottom sheet reports, so clicking every row can be compared against the action constants in
 * click order. The second test checks that Main2Activity shows an empty FrameLayout. It then
 * checks that showUnderConsDialog shows an alert with a fixed title and the given message.
 */
package com.lanvitec.cn_taiwan.map_query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitec.cn_taiwan.R;
import com.lanvitec.cn_taiwan.drawer.AppRunner;
import com.lanvitec.cn_taiwan.drawer.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MapQueryScreensTest {
    /**
     * Records actions in arrival order, which the assertion compares with the order of the clicks.
     */
    public static class Host extends AppCompatActivity implements BottomInfoDialog.BottomItemClickListener {
        final List<Integer> actions = new ArrayList<>();

        @Override
        public void onBottomItemClick(int action) {
            actions.add(action);
        }
    }

    @Test
    public void bottomInfoRowsReportTheirActionsToTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BottomInfoDialog dialog = new BottomInfoDialog();
        dialog.show(host.getSupportFragmentManager(), "info");
        // Idling the looper lets the show transaction complete so getView returns the inflated
        // sheet.
        ShadowLooper.idleMainLooper();
        for (int id : new int[]{R.id.tv_nav, R.id.rl_trade, R.id.rl_report, R.id.rl_landuse, R.id.rl_public, R.id.rl_prof}) {
            dialog.getView().findViewById(id).performClick();
        }
        assertEquals(Arrays.asList(BottomInfoDialog.ACTION_NAV, BottomInfoDialog.ACTION_TRADE, BottomInfoDialog.ACTION_REPORT,
                BottomInfoDialog.ACTION_LANDUSE, BottomInfoDialog.ACTION_PUBLIC, BottomInfoDialog.ACTION_PROF), host.actions);
    }

    @Test
    public void main2AndTheNotYetOpenDialogOpen() {
        Main2Activity main2 = Robolectric.buildActivity(Main2Activity.class).setup().get();
        View content = ((ViewGroup) main2.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof FrameLayout && ((FrameLayout) content).getChildCount() == 0);

        // The server is started here, just before MainActivity is launched.
        AppRunner.startServer();
        MainActivity main = AppRunner.launchMain(new Intent());
        main.showUnderConsDialog("專業查詢即將推出");
        AlertDialog notYet = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notYet.isShowing());
        assertEquals("暫未開放", shadowOf(notYet).getTitle().toString());
        assertEquals("專業查詢即將推出", shadowOf(notYet).getMessage().toString());
    }
}
