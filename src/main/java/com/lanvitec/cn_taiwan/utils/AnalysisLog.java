/*
 * Sends usage events to the Config.log endpoint in the background. Both enqueue overloads share
 * one lazily created pool of 10 threads and return at once. Each task builds a JSON object with
 * the app version, module name and data, plus mapType in the second overload. It adds the
 * signed-in Firebase user's display name and phone when available and posts the object through
 * Http.post. Failures are only printed and never reach the caller.
 */
package com.lanvitec.cn_taiwan.utils;

import androidx.annotation.Nullable;

import com.lanvitec.cn_taiwan.MapApplication;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AnalysisLog {
    /**
     * Created on the first enqueue call and reused by both overloads afterwards.
     */
    private static ExecutorService executorService;

    public static void enqueue(Module module, final @Nullable String data) {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(10);
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("apk_ver", MapApplication.apk_ver);
                    jsonObject.put("module", module.name());
                    // Android's JSONObject.put removes the key when the value is null, so a null
                    // data sends no "data" field.
                    jsonObject.put("data", data);

                    // With no signed-in user, getCurrentUser() returns null. The exception is
                    // swallowed and the event is sent without user fields.
                    try{
                        jsonObject.put("user", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                        jsonObject.put("phone", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
                    } catch (Exception e) {

                    }
                    Http.post(Config.log, jsonObject, 5000, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same body as the two-argument overload plus mapType, so any change must be made in both.
     */
    public static void enqueue(Module module, final @Nullable String data, final String mapType) {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(10);
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("apk_ver", MapApplication.apk_ver);
                    jsonObject.put("module", module.name());
                    jsonObject.put("data", data);
                    jsonObject.put("mapType", mapType);
                    try{
                        jsonObject.put("user", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                        jsonObject.put("phone", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
                    } catch (Exception e) {

                    }
                    Http.post(Config.log, jsonObject, 5000, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sent as name() strings, so renaming a constant changes the value stored on the server.
     */
    public enum Module {
        LAND_SEARCH,
        LAND_TRADE,
        LAND_NAV,
        LAND_PRICE,
        LAND_ZONING,
        LAND_SHARE,
        LAND_MEASURE,
        LAND_BASEMAP,
        LAND_CENTER,
        LAND_GPS,
        HISTORY,
        CONVERT_TOOL_AREA,
        CONVERT_TOOL_LENGTH
    }
}
