// Stand-in for AppUpdater's AppUpdaterUtils: a Google Play version lookup answered on the main
// thread. The latest version is the installed one unless a test calls publishVersion or
// failLookup (static, so tests should reset them with publishVersion(null) and failLookup(false)).
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

public class AppUpdaterUtils {
    private static String publishedVersion;
    private static boolean failing;

    private final Context context;
    private UpdateListener listener;

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /** Test hook: the version the store reports from now on; null means the installed one. */
    public static void publishVersion(String versionName) {
        publishedVersion = versionName;
    }

    /** Test hook: while true, every lookup fails with NETWORK_NOT_AVAILABLE. */
    public static void failLookup(boolean fail) {
        failing = fail;
    }

    public AppUpdaterUtils setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (failing) {
                    listener.onFailed(AppUpdaterError.NETWORK_NOT_AVAILABLE);
                    return;
                }
                String installed = installedVersion();
                String latest = publishedVersion != null ? publishedVersion : installed;
                listener.onSuccess(new Update(latest, ""), compare(latest, installed) > 0);
            }
        });
    }

    private String installedVersion() {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    // Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0.
    private static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int d = Long.compare(part(pa, i), part(pb, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String digits = parts[i].trim().replaceAll("\\D.*", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
