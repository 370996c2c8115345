// Stand-in for Cloud Firestore's QueryDocumentSnapshot (firebase-firestore is not served): a
// document of a QuerySnapshot, which always exists.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String path, Map<String, Object> data) {
        super(path, data);
    }

    @NonNull
    @Override
    public <T> T toObject(@NonNull Class<T> valueType) {
        return super.toObject(valueType);
    }
}
