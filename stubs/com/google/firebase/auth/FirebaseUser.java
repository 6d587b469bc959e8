// Stand-in for Firebase Authentication's FirebaseUser (never handed out, since nobody signs in).
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getDisplayName();

    public abstract String getPhoneNumber();
}
