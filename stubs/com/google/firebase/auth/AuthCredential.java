// Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served): a provider and the
// id token it was made from.
package com.google.firebase.auth;

import java.util.Locale;

public class AuthCredential {
    final String provider;
    final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }

    /** A plain address made from the token: the token itself if it is one, else its first letters. */
    String email() {
        if (idToken.contains("@")) {
            return idToken;
        }
        String name = idToken.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        if (name.length() > 24) {
            name = name.substring(0, 24);
        }
        return (name.isEmpty() ? "user" : name) + "@example.com";
    }
}
