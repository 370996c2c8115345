// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served): a user of the in-process
// sign-in service of FirebaseAuth.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    private String displayName;
    private String email;
    private final List<String> providers = new ArrayList<>();

    FirebaseUser(FirebaseAuth auth) {
        this.auth = auth;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    public boolean isAnonymous() {
        return providers.isEmpty();
    }

    /** The "firebase" entry first, then one entry per linked provider, as the real service lists them. */
    @NonNull
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(new Profile(email));
        // Every entry here carries the same email, taken from the last linked credential, whereas
        // Firebase Auth gives each provider entry its own data.
        for (int i = 0; i < providers.size(); i++) {
            data.add(new Profile(email));
        }
        return data;
    }

    @NonNull
    public Task<Void> updateProfile(@NonNull UserProfileChangeRequest request) {
        displayName = request.displayName;
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<AuthResult> linkWithCredential(@NonNull AuthCredential credential) {
        synchronized (auth) {
            FirebaseUser owner = auth.usersByToken.get(credential.idToken);
            if (owner != null && owner != this) {
                return Tasks.forException(new FirebaseAuthUserCollisionException(
                        "ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account."));
            }
            // Linking a credential this user already holds succeeds here with no change, whereas
            // Firebase Auth fails with ERROR_PROVIDER_ALREADY_LINKED.
            if (owner == null) {
                link(credential);
            }
            return Tasks.forResult(new FirebaseAuth.Result(this));
        }
    }

    @NonNull
    public Task<Void> reauthenticate(@NonNull AuthCredential credential) {
        synchronized (auth) {
            if (auth.usersByToken.get(credential.idToken) != this) {
                return Tasks.forException(new FirebaseAuthException("ERROR_USER_MISMATCH",
                        "The supplied credentials do not correspond to the previously signed in user."));
            }
            return Tasks.forResult(null);
        }
    }

    void link(AuthCredential credential) {
        providers.add(credential.provider);
        email = credential.email();
        auth.usersByToken.put(credential.idToken, this);
    }

    private static final class Profile implements UserInfo {
        private final String email;

        Profile(String email) {
            this.email = email;
        }

        @Nullable
        @Override
        public String getEmail() {
            return email;
        }
    }
}
