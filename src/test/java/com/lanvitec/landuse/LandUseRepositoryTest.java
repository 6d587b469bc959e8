/*
 * Checks that getLandUse hands its callback a null bean when the server does not answer. The test
 * polls with AppRunner.waitFor because the callback may arrive later.
 */
package com.lanvitec.landuse;

import static org.junit.Assert.assertTrue;

import com.lanvitec.cn_taiwan.drawer.AppRunner;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandUseRepositoryTest {
    @After
    public void restoreServer() {
        // Restarts the server after each test so that the next test finds it running.
        AppRunner.startServer();
    }

    @Test
    public void noReplyFromTheServerGivesNoBean() throws Exception {
        AppRunner.breakServer();
        AtomicReference<String> got = new AtomicReference<>();
        new LandUseRepositoryRest().getLandUse("新北市", "三峽區", "FH0723", "0512", bean -> got.set(bean == null ? "none" : bean.getZone()));
        assertTrue(AppRunner.waitFor(() -> "none".equals(got.get())));
    }
}
