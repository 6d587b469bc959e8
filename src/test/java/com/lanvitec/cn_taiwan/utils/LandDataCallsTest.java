/*
 * Checks, under Robolectric, that land-info and land-price requests get answers from the local API
 * and that BeanParser turns those replies into display text, with "錯誤" when a reply cannot be
 * read. landInfo makes the callback-based WebAPIConnector.getLandInfo blocking: it hands the
 * connector a one-slot queue and polls it, so a callback that never comes gives null instead of a
 * hang. The other tests check that a stalled server gives a SocketTimeoutException text, that
 * calls work again afterwards, and what the Http helpers return for 200 and 404 replies.
 */
package com.lanvitec.cn_taiwan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvitec.cn_taiwan.drawer.AppRunner;

import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import landapi.LandApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandDataCallsTest {
    /**
     * The same lot that the landInfo calls use; the tests expect five yearly price rows for it.
     */
    private static final String PRICES = Config.landPriceUrl + "?unit=FH&sec=0723&no=05120000";

    @Before
    public void setUp() {
        // This runs before each test, so each one starts with the API answering.
        LandApiServer.start();
    }

    private static String landInfo(String unit, String sec, String no) throws InterruptedException {
        BlockingQueue<String> result = new ArrayBlockingQueue<>(1);
        WebAPIConnector.getLandInfo(unit, sec, no, result::add);
        // Longer than the connector's 10 s read timeout.
        return result.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void landInfoAndPriceHistoryBecomeTheirTexts() throws Exception {
        assertEquals("土地標示部:\n登記日期(年月日):0870305\n登記原因:買賣\n面積:1385.60\n使用分區:一般農業區"
                        + "\n使用地類別:農牧用地\n公告地現值:5100\n公告地價:1250\n縣市:新北市\n鄉鎮市區:三峽區\n地上建物建號數量:0",
                BeanParser.parseLandInfo(landInfo("FH", "0723", "05120000")));
        // A lot number other than the known one must parse to the error text.
        assertEquals("錯誤", BeanParser.parseLandInfo(landInfo("FH", "0723", "09990000")));

        String text = BeanParser.parseLandPrice(Http.get(PRICES, 5000, "").response);
        assertTrue(text, text.startsWith("------------------------\n年分: 民國108年\n公告地現值: 4300元/平方公尺\n公告地價: 1120元/平方公尺\n"));
        assertTrue(text, text.endsWith("------------------------\n年分: 民國112年\n公告地現值: 5100元/平方公尺\n公告地價: 1250元/平方公尺\n"));
        // Splitting on "年分" gives one more piece than there are matches, so subtracting 1 counts
        // the year blocks: 5, from 108 to 112.
        assertEquals(5, text.split("年分").length - 1);
        // A single object with no price fields also gives the error text and does not throw.
        assertEquals("錯誤", BeanParser.parseLandPrice("{\"YEAR\":\"112\"}"));
    }

    @Test
    public void aServerThatNeverAnswersTimesOutAndLaterCallsStillRun() throws Exception {
        // Try-with-resources closes the silent socket before the API is started again.
        try (ServerSocket silent = AppRunner.fakeServer(null)) {
            String stalled = landInfo("FH", "0723", "05120000");
            // String.valueOf turns a null result from a poll that ran out of time into "null", so
            // the assertion fails with a message and not a NullPointerException.
            assertTrue(stalled, String.valueOf(stalled).contains("SocketTimeoutException"));
        }
        LandApiServer.start();
        assertTrue(BeanParser.parseLandInfo(landInfo("FH", "0723", "05120000")).startsWith("土地標示部:"));
    }

    @Test
    public void httpHelpersGiveTheBodyOnlyOn200() throws Exception {
        Http.HttpRes got = Http.get(PRICES, 5000, "");
        assertEquals(200, got.responseCode);
        assertNull(got.exception);
        assertEquals(5, new JSONArray(got.response).length());

        Http.HttpRes posted = Http.post(Config.log, new JSONObject().put("module", "HISTORY"), 5000, "");
        assertEquals(200, posted.responseCode);
        assertEquals("ok", new JSONObject(posted.response).getString("status"));

        for (Http.HttpRes failed : new Http.HttpRes[]{
                Http.get("http://mapdata.example:10620/api/none", 5000, ""),
                Http.put(Config.log, new JSONObject(), 5000, "")}) {
            assertEquals(404, failed.responseCode);
            // For a failed reply the exception message is the status code as text.
            assertEquals("404", failed.exception.getMessage());
            assertEquals("", failed.response);
        }
    }
}
