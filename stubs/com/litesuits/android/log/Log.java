// Stand-in for LiteSuits' Log: hands each message, of any type, on to android.util.Log.
package com.litesuits.android.log;

public final class Log {
    private Log() {
    }

    public static int d(String tag, Object msg) {
        return android.util.Log.d(tag, String.valueOf(msg));
    }

    public static int e(String tag, Object msg) {
        return android.util.Log.e(tag, String.valueOf(msg));
    }
}
