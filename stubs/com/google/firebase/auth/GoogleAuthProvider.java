// Stand-in for Firebase Auth's GoogleAuthProvider (firebase-auth is not served): makes the
// credential of a Google id token.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {}

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken != null ? idToken : String.valueOf(accessToken));
    }
}
