package com.lanvitec.cn_taiwan.drawer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import landapi.LandApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app's screens the way the system does, for the start command and the tests.
 */
public class AppRunner {
    /**
     * Idles the main looper until the condition holds: background threads (Volley, the land API,
     * the ad and update stand-ins) hand their results back there. Gives up after 10 s.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Starts the land-API stand-in and points the JVM's http proxy at it.
     */
    public static void startServer() {
        LandApiServer.start();
    }

    /**
     * Points the http proxy at a port where nothing listens, so every request fails;
     * startServer() undoes it.
     */
    public static void breakServer() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /**
     * Points the http proxy at a server that answers every request with 200 and the body, or, for
     * a null body, takes the request and never answers; startServer() undoes it.
     */
    public static ServerSocket fakeServer(String body) throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            // Held so that unanswered connections stay open.
            List<Socket> taken = new ArrayList<>();
            try {
                while (true) {
                    Socket socket = server.accept();
                    taken.add(socket);
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) ;
                    if (body == null) continue;
                    byte[] bytes = body.getBytes(UTF_8);
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
                    socket.getOutputStream().write(bytes);
                    socket.shutdownOutput();
                }
            } catch (IOException e) {
                // closed
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
        return server;
    }

    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Creates, starts and resumes MainActivity with the intent, and waits for its map.
     */
    public static MainActivity launchMain(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        waitFor(() -> activity.getMap() != null);
        return activity;
    }

    /**
     * MainActivity started from a shared link to the parcel, once the parcel's marker is drawn.
     */
    public static MainActivity launchShared(String country, String area, String section, String number) {
        Bundle shared = new Bundle();
        shared.putString("country", country);
        shared.putString("area", area);
        shared.putString("section", section);
        shared.putString("number", number);
        MainActivity activity = launchMain(new Intent().putExtra("sharedInfo", shared));
        assertTrue(waitFor(() -> activity.feature_marker != null));
        return activity;
    }

    /**
     * Picks the item in one of the search dialog's spinners once its list, loaded from the
     * database, holds it.
     */
    public static void pick(Dialog dialog, int id, String item) {
        Spinner spinner = dialog.findViewById(id);
        int[] at = {-1};
        assertTrue(item, waitFor(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (item.equals(spinner.getItemAtPosition(i).toString())) return (at[0] = i) >= 0;
            }
            return false;
        }));
        spinner.setSelection(at[0]);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Whether the view, once its window is laid out, lies wholly inside the window's visible area.
     */
    public static boolean shownInWindow(View view) {
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    public static GoogleMap map(MainActivity activity) {
        return activity.getMap();
    }

    /**
     * The texts of the visible TextViews (buttons and fields included) under the activity's window.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view, or one collapsed to no height as the parcel panel is, shows nothing.
        if (view.getVisibility() != View.VISIBLE || view.getLayoutParams() != null && view.getLayoutParams().height == 0) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
