// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served): an in-process sign-in
// service. Users live for the run; results are completed Tasks.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** Users by the id token of the credential they signed in or linked with. */
    final Map<String, FirebaseUser> usersByToken = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {}

    @NonNull
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Like the real service, an anonymous user already signed in is returned again. */
    @NonNull
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            currentUser = new FirebaseUser(this);
        }
        return Tasks.forResult(new Result(currentUser));
    }

    @NonNull
    public synchronized Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        // An unknown token always makes a new user; the real service checks the token and fails on
        // an invalid one.
        FirebaseUser user = usersByToken.get(credential.idToken);
        if (user == null) {
            user = new FirebaseUser(this);
            user.link(credential);
        }
        currentUser = user;
        return Tasks.forResult(new Result(user));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    static final class Result implements AuthResult {
        private final FirebaseUser user;

        Result(FirebaseUser user) {
            this.user = user;
        }

        @Nullable
        @Override
        public FirebaseUser getUser() {
            return user;
        }
    }
}
