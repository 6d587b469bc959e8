/*
 * Sets up process-wide state at start-up and keeps the search history. onCreate records the
 * version string, creates the Volley queue that screens reach through the application object, and
 * reads two build flags. History is one JSON array under a single key in a private preferences
 * file. saveHistory reads it through getHistory, puts the new entry in front and writes the whole
 * array back.
 */
package com.lanvitec.cn_taiwan;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanvitec.cn_taiwan.bean.HistoryBean;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds the app-wide settings, the Volley queue and the search history.
 */
public class MapApplication extends Application {
    private static final String TAG = "cn_taiwan";
    private static final String PREF_HISTORY = "history";

    /**
     * "<name>-<versionName>"; WelcomeActivity.checkUpdate splits it on '-'.
     */
    public static String apk_ver = "";
    public boolean official = false;
    public boolean ronnyMapEnable = true;
    public RequestQueue mRequestQueue;
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // If the lookup throws, apk_ver keeps its empty initial value.
            apk_ver = "cn_taiwan-" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
        }
        mRequestQueue = Volley.newRequestQueue(this);
        loadConfig();
    }

    /**
     * Reads the build settings from res/values/settings.xml.
     */
    public void loadConfig() {
        official = getResources().getBoolean(R.bool.official);
        ronnyMapEnable = getResources().getBoolean(R.bool.ronny_map_enable);
    }

    /**
     * Every call adds a new entry in front, so the list stays newest first.
     */
    public void saveHistory(String uuid, String landname, Date date, String locationInfo) {
        // Entries are neither capped nor de-duplicated, so the same parcel searched twice is
        // stored twice.
        ArrayList<HistoryBean> list = getHistory();
        list.add(0, new HistoryBean(uuid, landname, date, locationInfo));
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a getHistory call straight after already sees the entry.
        getSharedPreferences(PREF_HISTORY, MODE_PRIVATE).edit().putString(PREF_HISTORY, gson.toJson(list)).apply();
    }

    public ArrayList<HistoryBean> getHistory() {
        SharedPreferences preferences = getSharedPreferences(PREF_HISTORY, MODE_PRIVATE);
        // With nothing stored, the default "[]" parses to an empty list that saveHistory can add
        // to.
        ArrayList<HistoryBean> list = gson.fromJson(preferences.getString(PREF_HISTORY, "[]"),
                new TypeToken<ArrayList<HistoryBean>>() {}.getType());
        return list;
    }
}
