// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore is not served): a document
// of the in-process store of FirebaseFirestore.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(store, path + "/" + collectionPath);
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(path, store.read(path)));
    }

    /** Replaces the whole document. */
    @NonNull
    public Task<Void> set(@NonNull Object data) {
        store.write(path, data);
        return Tasks.forResult(null);
    }

    /** Fails when the document does not exist, as Firestore does. */
    @NonNull
    public Task<Void> update(@NonNull String field, @Nullable Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            // A dotted name stays one literal key here, while Firestore reads it as a path into
            // nested maps; an odd trailing name is dropped, where Firestore throws.
            fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        if (!store.update(path, fields)) {
            return Tasks.forException(new FirebaseException("NOT_FOUND: No document to update: " + path));
        }
        return Tasks.forResult(null);
    }
}
