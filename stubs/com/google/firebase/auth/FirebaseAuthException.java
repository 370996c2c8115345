// Stand-in for Firebase Auth's FirebaseAuthException (firebase-auth is not served): a failure
// with the service's error code.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(@NonNull String errorCode, @NonNull String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    @NonNull
    public String getErrorCode() {
        return errorCode;
    }
}
