/*
 * Performs blocking GET, POST and PUT requests with HttpURLConnection and packs the outcome into
 * an HttpRes instead of throwing. Each public method opens its own connection, sends a JSON
 * content-type header and applies one timeout to both connecting and reading. The body is read
 * only for status 200. Every other status or I/O error is caught, logged and stored as the
 * result's exception. Nothing is shared between calls except the log tag, and the calls block, so
 * Android callers must run them off the main thread.
 */
package com.lanvitec.cn_taiwan.utils;

import androidx.annotation.Nullable;

import com.litesuits.android.log.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class Http {
    private static final String TAG = "Http";

    /**
     * Result of one request. responseCode stays 0 when no status line was read, for example when
     * the host could not be reached. response is the body text for status 200 and empty otherwise.
     * exception is null only when the body was read successfully.
     */
    public static class HttpRes {
        public int responseCode;
        public String response;
        public Exception exception;

        public HttpRes(int responseCode, String response, Exception exception) {
            this.responseCode = responseCode;
            this.response = response;
            this.exception = exception;
        }

    }

    /**
     * timeOutMs goes to both the connect and the read timeout; under HttpURLConnection's rules a
     * value of 0 means waiting without limit.
     */
    public static HttpRes get(String url, int timeOutMs, String contentType) {
        String response = "";
        HttpURLConnection connection = null;
        Exception exception = null;
        int code = 0;
        Log.d(TAG, String.format("url = %s, method = %s ", url, "GET"));
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setConnectTimeout(timeOutMs);
            connection.setReadTimeout(timeOutMs);
            connection.connect();
            // getResponseCode sends the request if needed and blocks until the status line arrives
            // or the read timeout expires.
            code = connection.getResponseCode();
            Log.d(TAG, code);
            // Any status other than 200 becomes an Exception whose message is the code as text, so
            // 404 gives the message "404" with an empty response, and it reaches the same catch as
            // network errors.
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder responseBuff = new StringBuilder();
                String line;
                // readLine drops line terminators and nothing is appended in their place, so a
                // body "a\nb" comes back as "ab".
                while ((line = reader.readLine()) != null) {
                    responseBuff.append(line);
                }
                response = responseBuff.toString();
                Log.d(TAG, response);
                reader.close();
                inputStream.close();
            } else throw new Exception(code + "");
        } catch (Exception e) {
            // Errors are recorded rather than rethrown; the caller learns of failure only through
            // HttpRes.exception.
            exception = e;
            Log.e(TAG, "request error: " + e.getMessage());
        } finally {
            // connection is null only if openConnection itself failed. The input stream is closed
            // again here so it is released on every path. When no stream can be obtained, that
            // call throws, and the error is printed and ignored so that disconnect still runs.
            if (connection != null) {
                try {
                    connection.getInputStream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.disconnect();
            }
        }
        return makeHttpRes(code, response, exception);
    }

    /**
     * Single place where results are built; get, post and put all return through it.
     */
    private static HttpRes makeHttpRes(int code, String response, Exception exception) {
        return new HttpRes(code, response, exception);
    }


    /**
     * Same steps as get, plus an optional JSON body sent as the UTF-8 bytes of body.toString()
     * before the status is read. With a null body nothing is written and the request goes out
     * without content.
     */
    public static HttpRes post(String url, @Nullable JSONObject body, int timeOutMs, String contentType) {
        String response = "";
        HttpURLConnection connection = null;
        Exception exception = null;
        int code = 0;
        Log.d(TAG, String.format("url = %s, body = %s, method = %s ", url, body, "POST"));
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // setDoOutput has to be on before getOutputStream is called, or HttpURLConnection
            // refuses to hand out the output stream.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(timeOutMs);
            connection.setReadTimeout(timeOutMs);
            if (body != null) {
                // Opening the output stream already connects, so connect() below has no further
                // effect here; it only opens the connection when no body was written.
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.write(body.toString().getBytes("utf-8"));
                dataOutputStream.flush();
                dataOutputStream.close();
            }
            connection.connect();
            code = connection.getResponseCode();
            Log.d(TAG, code);
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder responseBuff = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    responseBuff.append(line);
                }
                response = responseBuff.toString();
                Log.d(TAG, response);
                reader.close();
                inputStream.close();
            } else throw new Exception(code + "");
        } catch (Exception e) {
            exception = e;
            Log.e(TAG, "request error: " + e.getMessage());
        } finally {
            if (connection != null) {
                try {
                    connection.getInputStream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.disconnect();
            }
        }
        return makeHttpRes(code, response, exception);
    }

    /**
     * Repeats post step for step with the PUT method, so a change to one of the three request
     * methods is not picked up by the others.
     */
    public static HttpRes put(String url, @Nullable JSONObject body, int timeOutMs, String contentType) {
        String response = "";
        HttpURLConnection connection = null;
        Exception exception = null;
        int code = 0;
        Log.d(TAG, String.format("url = %s, body = %s, method = %s ", url, body, "PUT"));
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(timeOutMs);
            connection.setReadTimeout(timeOutMs);
            if (body != null) {
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.write(body.toString().getBytes("utf-8"));
                dataOutputStream.flush();
                dataOutputStream.close();
            }
            connection.connect();
            code = connection.getResponseCode();
            Log.d(TAG, code);
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder responseBuff = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    responseBuff.append(line);
                }
                response = responseBuff.toString();
                Log.d(TAG, response);
                reader.close();
                inputStream.close();
            } else throw new Exception(code + "");
        } catch (Exception e) {
            exception = e;
            Log.e(TAG, "request error: " + e.getMessage());
        } finally {
            if (connection != null) {
                try {
                    connection.getInputStream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.disconnect();
            }
        }
        return makeHttpRes(code, response, exception);
    }
}
