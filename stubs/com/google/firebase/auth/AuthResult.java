// Stand-in for Firebase Auth's AuthResult (firebase-auth is not served): the result of a sign-in
// or link Task.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {
    @Nullable
    FirebaseUser getUser();
}
