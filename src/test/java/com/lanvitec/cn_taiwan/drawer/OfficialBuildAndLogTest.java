/*
 * Drives the main screen under Robolectric against a local LandApiServer to check two behaviours:
 * an official-build land search takes its parcel number only once the ad flow runs, and switching
 * the map type posts a usage log. That log's JSON must carry version, parcel and map type, and
 * must lack user and phone fields. setUp starts the server and clears its logs so find sees only
 * this test's posts. It then resets MainActivity's static mapFragment and enableCal so one test's
 * state cannot leak into the next.
 */
package com.lanvitec.cn_taiwan.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitec.cn_taiwan.MapApplication;
import com.lanvitec.cn_taiwan.R;

import landapi.LandApiServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfficialBuildAndLogTest {
    private LandApiServer server;

    @Before
    public void setUp() {
        server = LandApiServer.start();
        server.clearLogs();
        MainActivity.mapFragment = null;
        MainActivity.enableCal = false;
    }

    @Test
    public void officialSearchStartsOnlyOnceTheAdOpens() {
        MainActivity main = AppRunner.launchMain(new Intent());
        ((MapApplication) main.getApplication()).official = true;
        main.findViewById(R.id.tv_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        AppRunner.pick(search, R.id.sp_county, "新北市");
        AppRunner.pick(search, R.id.sp_area, "板橋區");
        AppRunner.pick(search, R.id.sp_section, "雙十段");
        EditText number = search.findViewById(R.id.et_land_number);
        number.setText("9999");
        search.findViewById(R.id.btn_search).performClick();
        // The number is read when the ad opens, not at the tap.
        number.setText("01637-0000");
        // The dialog closing marks the search as done; the label then shows the second number, not
        // 9999.
        assertTrue(AppRunner.waitFor(() -> !search.isShowing()));
        assertEquals("新北市板橋區雙十段01637-0000地號", ((TextView) main.findViewById(R.id.tv_search)).getText().toString());
    }

    @Test
    public void mapTypeSwitchPostsItsUsageLog() throws JSONException {
        MainActivity main = AppRunner.launchShared("新北市", "板橋區", "雙十段", "01637-0000");
        main.findViewById(R.id.img_maptype).performClick();
        // A one-slot array lets the lambda store the matched log, since a lambda can only capture
        // effectively final locals.
        JSONObject[] log = new JSONObject[1];
        assertTrue(AppRunner.waitFor(() -> (log[0] = find("LAND_BASEMAP")) != null));
        assertEquals("cn_taiwan-1.0.0", log[0].getString("apk_ver"));
        assertEquals("新北市板橋區雙十段01637-0000", log[0].getString("data"));
        assertEquals("MAP_TYPE_HYBRID", log[0].getString("mapType"));
        assertFalse(log[0].has("user") || log[0].has("phone"));
    }

    /**
     * Returns the first logged body whose "module" equals the given name, or null when none
     * matches. Bodies that are not JSON objects are skipped rather than failing the test.
     * optString yields "" for a body with no module, so such a body never matches a non-empty
     * name.
     */
    private JSONObject find(String module) {
        for (String body : server.logs()) {
            JSONObject log;
            try {
                log = new JSONObject(body);
            } catch (JSONException e) {
                continue;
            }
            if (module.equals(log.optString("module"))) return log;
        }
        return null;
    }
}
