// Stand-in for Firebase Auth's UserProfileChangeRequest (firebase-auth is not served): the new
// display name for FirebaseUser.updateProfile.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserProfileChangeRequest {
    final String displayName;

    private UserProfileChangeRequest(String displayName) {
        this.displayName = displayName;
    }

    public static class Builder {
        private String displayName;

        @NonNull
        public Builder setDisplayName(@Nullable String displayName) {
            this.displayName = displayName;
            return this;
        }

        @NonNull
        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName);
        }
    }
}
