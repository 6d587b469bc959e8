// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the JSON export.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseReference {
    private final JSONObject root;
    private final String path;

    DatabaseReference(JSONObject root, String path) {
        this.root = root;
        this.path = trim(path);
    }

    /**
     * Firebase throws DatabaseException for a key holding '.', '#', '$', '[' or ']', but this stub
     * accepts any path.
     */
    public DatabaseReference child(String pathString) {
        String sub = trim(pathString);
        return new DatabaseReference(root, path.isEmpty() ? sub : path + "/" + sub);
    }

    /** Answers once, on the main thread, with the subtree at this path as it is now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = root;
        String key = null;
        if (!path.isEmpty()) {
            for (String segment : path.split("/+")) {
                key = segment;
                value = lookUp(value, segment);
            }
        }
        DataSnapshot snapshot = new DataSnapshot(key, value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private static Object lookUp(Object node, String key) {
        if (node instanceof JSONObject) {
            return ((JSONObject) node).opt(key);
        }
        if (node instanceof JSONArray) {
            try {
                return ((JSONArray) node).opt(Integer.parseInt(key));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static String trim(String path) {
        return path == null ? "" : path.replaceAll("^/+|/+$", "");
    }
}
