/*
 * Robolectric tests of the welcome screen's update check. When the installed version is current,
 * it starts MainActivity with the shared extras. When a newer version is published, it shows a
 * dialog whose positive button opens the store page. When the lookup fails, it shows a toast and
 * starts nothing. AppUpdaterUtils is steered through publishVersion and failLookup, and
 * AppRunner.waitFor pumps the main looper until the background result arrives.
 */
package com.lanvitec.cn_taiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.google.android.gms.maps.model.CameraPosition;
import com.lanvitec.cn_taiwan.drawer.AppRunner;
import com.lanvitec.cn_taiwan.drawer.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Before
    public void setUp() {
        // Runs before each test so the proxy points at the land-API server again, even if a test
        // moved it.
        AppRunner.startServer();
    }

    @After
    public void tearDown() {
        // Resets the published version and the failure switch so that no setting leaks into the
        // next test.
        AppUpdaterUtils.publishVersion(null);
        AppUpdaterUtils.failLookup(false);
    }

    private Intent launch(Intent intent) {
        // setup runs the activity from create through resume before the wait begins.
        Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it finds; if waitFor gives up, the
        // method returns null.
        AppRunner.waitFor(() -> (next[0] = AppRunner.nextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void upToDateStartsMainWithSharedInfoAndTheMapOverTaiwan() {
        Intent shared = new Intent().putExtra("country", "新北市").putExtra("number", "1637");
        Intent next = launch(shared);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK together with NEW_TASK replaces the whole task, so the welcome screen does
        // not stay under MainActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        Bundle sharedInfo = next.getBundleExtra("sharedInfo");
        assertEquals("新北市", sharedInfo.getString("country"));
        assertEquals("1637", sharedInfo.getString("number"));

        // A plain start without extras, to check where the map opens.
        MainActivity main = AppRunner.launchMain(launch(new Intent()));
        CameraPosition camera = AppRunner.map(main).getCameraPosition();
        assertEquals(23.605650, camera.target.latitude, 1e-9);
        assertEquals(121.019634, camera.target.longitude, 1e-9);
        // Zoom must match exactly, while the centre allows 1e-9 degrees of rounding.
        assertEquals(7f, camera.zoom, 0f);
    }

    @Test
    public void newerVersionAsksToUpdateAndOpensTheStore() {
        // The test expects 9.0.0 to count as newer than the installed version.
        AppUpdaterUtils.publishVersion("9.0.0");
        Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup();
        AppRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] store = new Intent[1];
        AppRunner.waitFor(() -> (store[0] = AppRunner.nextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, store[0].getAction());
        assertEquals("market://details?id=com.lanvitec.cn_taiwan", store[0].getDataString());
    }

    @Test
    public void failedLookupShowsTheErrorAndStartsNothing() {
        AppUpdaterUtils.failLookup(true);
        Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup();
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("更新錯誤，請確認您的網路連線是否正常", ShadowToast.getTextOfLatestToast());
        // nextStartedActivity is read after the toast has appeared, so any start made on the
        // failure path would already be recorded.
        assertNull(AppRunner.nextStartedActivity());
    }
}
