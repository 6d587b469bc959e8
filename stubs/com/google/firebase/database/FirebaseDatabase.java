// Stand-in for Firebase Realtime Database's FirebaseDatabase: serves the JSON export at /firebase/database.json.
package com.google.firebase.database;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase/database.json")) {
                if (in == null) {
                    throw new IllegalStateException("/firebase/database.json not on the class path");
                }
                instance = new FirebaseDatabase(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (IOException | org.json.JSONException e) {
                throw new IllegalStateException("cannot read /firebase/database.json", e);
            }
        }
        return instance;
    }

    /**
     * There is no path check here, unlike Firebase, which rejects forbidden characters with
     * DatabaseException.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(root, path);
    }
}
