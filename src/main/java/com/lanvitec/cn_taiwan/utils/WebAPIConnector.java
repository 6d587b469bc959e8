/*
 * Fetches land data with HTTP GET on background threads and hands the response text to callbacks,
 * which run on that background thread rather than the caller's. getLandInfo and getLandPrice queue
 * work on the one shared worker, so their requests run one at a time in submission order. Both go
 * through request, which adds the query string and returns either the body or an exception's text.
 * getLandTrade instead starts a new thread for each call and reports success and failure through
 * separate callbacks.
 */
package com.lanvitec.cn_taiwan.utils;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLngBounds;
import com.litesuits.android.log.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebAPIConnector {
    private static final String TAG = "WebAPIConnector";
    /**
     * One worker thread for the whole process, so a queued task waits until the running request
     * finishes.
     */
    private static ExecutorService apiExecuter = Executors.newFixedThreadPool(1);

    /**
     * request sends GET for GET and POST for any other value.
     */
    enum ConnectType {
        POST, GET
    }

    /**
     * onComplete receives either the body or an exception's text; the type alone gives no way to
     * tell them apart.
     */
    public interface OnRequestCompletedListener {
        void onComplete(String response);
    }
    /**
     * onFail receives the exception's text, for example "java.lang.Exception: 500" for a 500
     * status. onSuccess receives the body with its line breaks removed.
     */
    public interface OnCompletedListener {



        void onFail(String failReason);

        void onSuccess(String result);
    }

    public static void getLandTrade(LatLngBounds latLngBounds, OnCompletedListener onCompletedListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("WebAPIConnector getZoning");
                try {
                    // The bounds' south-west and north-east corner coordinates fill the four query
                    // parameters, inserted as printed numbers.
                    URL url = new URL(String.format("http://landapi.example:10620/api/v2/landtrade?x1=%s&x2=%s&y2=%s&y1=%s", latLngBounds.southwest.latitude, latLngBounds.northeast.latitude, latLngBounds.southwest.longitude, latLngBounds.northeast.longitude));
                    Log.d(TAG, "clean url = " + url);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    try {
                        urlConnection.setRequestMethod("GET");
                        urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        urlConnection.setConnectTimeout(10000);
                        urlConnection.setReadTimeout(10000);
                        int code = urlConnection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            InputStream stream = urlConnection.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                            StringBuilder responseBuff = new StringBuilder();
                            String line;
                            while ((line = reader.readLine()) != null) {
                                responseBuff.append(line);
                            }
                            String response = responseBuff.toString();
                            Log.d(TAG, response);
                            // onSuccess runs before the streams are closed. If it throws, the
                            // catch below also calls onFail for the same request.
                            if (onCompletedListener != null) onCompletedListener.onSuccess(response);
                            reader.close();
                            stream.close();
                        } else throw new Exception("" + code);
                    } catch (Exception e) {
                        e.getStackTrace();
                        // Covers non-200 statuses, I/O errors and timeouts.
                        if (onCompletedListener != null)
                            onCompletedListener.onFail(e.toString());
                    } finally {
                        Log.d(TAG, "request connection close");
                        if (urlConnection != null) urlConnection.disconnect();
                    }
                } catch (Exception e) {
                    // Reached only when building the URL or opening the connection fails; the
                    // error is logged and the listener is not called.
                    Log.d(TAG, e.toString());
                }
            }
        }).start();
    }

    public static void getLandInfo(String unit,String sec,String no,
                                   OnRequestCompletedListener listener) {
        // Runs on the single worker. listener is called without a null check, so it must not be
        // null.
        apiExecuter.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("unit", unit);
                params.put("sec", sec);
                params.put("no", no);
                // The three identifiers become URL-encoded query parameters, and the returned
                // string goes to the listener whether it is a body or an error text.
                String result = request("getLandInfo", "http://192.168.2.105:10620/api/landinfo", ConnectType.GET, params, null);
                listener.onComplete(result);
            }
        });
    }
    public static void getLandPrice(String unit,
                                    String sec,
                                    String no,
                                    OnRequestCompletedListener listener) {
        apiExecuter.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("unit", unit);
                params.put("sec", sec);
                params.put("no", no);
                String result = request("getLandPrice", "http://landapi.example:10620/api/landprice", ConnectType.GET, params, null);
                listener.onComplete(result);
            }
        });
    }

    /**
     * Builds the URL with its query, performs the request and returns a string on every path: the
     * body for status 200, otherwise an exception's toString, such as "java.lang.Exception: 404".
     * Nothing is thrown to the caller.
     */
    private static String request(String type, String url, ConnectType connectType, @Nullable Map<String, String> params, @Nullable String body) {
        String response;
        try {
            // Each value is URL-encoded as UTF-8, but keys are not. The pairs are joined with a
            // leading '&' that substring(1) removes. HashMap gives no order, so {unit:"A",
            // sec:"B"} may yield "?sec=B&unit=A". An empty map makes substring(1) throw, a null
            // value makes encode throw, and both land in the outer catch.
            if (params != null) {
                StringBuilder builder = new StringBuilder();
                for (String key : params.keySet()) {
                    builder.append("&" + key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8"));
                }
                url = url + "?" + builder.toString().substring(1);
            }
            Log.d(TAG, "url = " + url);

            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();

            try {
                if (connectType == ConnectType.GET) urlConnection.setRequestMethod("GET");
                else urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // 10 s limit to connect and 10 s per read, so a stalled server cannot hold the
                // single worker.
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                int code = urlConnection.getResponseCode();
                // A non-200 status becomes an Exception carrying the code, which the inner catch
                // handles like a network error.
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream stream = urlConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuilder responseBuff = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        responseBuff.append(line);
                    }
                    response = responseBuff.toString();
                    reader.close();
                    stream.close();
                } else throw new Exception("" + code);
            } catch (Exception e) {
                response = e.toString();
            } finally {
                Log.d(TAG, "request connection close");
                // Runs after success and failure alike, releasing the connection before the result
                // is returned.
                if (urlConnection != null) urlConnection.disconnect();
            }
        } catch (Exception e) {
            // Reached when encoding the parameters, forming the URL or opening the connection
            // fails.
            response = e.toString();
        }
        Log.d(TAG, response);
        return response;
    }

}
