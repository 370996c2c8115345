// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (firebase-auth is not served):
// the credential already belongs to another user.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(@NonNull String errorCode, @NonNull String detailMessage) {
        super(errorCode, detailMessage);
    }
}
