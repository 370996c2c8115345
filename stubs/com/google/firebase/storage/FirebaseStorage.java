// Stand-in for Cloud Storage for Firebase's FirebaseStorage (firebase-storage is not served):
// objects are files in a local folder, see StorageReference.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {}

    @NonNull
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Takes "gs://bucket/path/to/object". */
    @NonNull
    public StorageReference getReferenceFromUrl(@NonNull String fullUrl) {
        // Unlike Firebase, https download URLs are rejected.
        if (!fullUrl.startsWith("gs://") || fullUrl.indexOf('/', 5) < 0) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        int slash = fullUrl.indexOf('/', 5);
        return new StorageReference(fullUrl.substring(5, slash), fullUrl.substring(slash + 1));
    }
}
