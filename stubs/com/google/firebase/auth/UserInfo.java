// Stand-in for Firebase Auth's UserInfo (firebase-auth is not served): one entry of
// FirebaseUser.getProviderData().
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface UserInfo {
    @Nullable
    String getEmail();
}
