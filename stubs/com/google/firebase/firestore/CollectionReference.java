// Stand-in for Cloud Firestore's CollectionReference (firebase-firestore is not served): a
// collection of the in-process store of FirebaseFirestore.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final FirebaseFirestore store;
    private final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        return new DocumentReference(store, path + "/" + documentPath);
    }

    @NonNull
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : store.readCollection(path).entrySet()) {
            docs.add(new QueryDocumentSnapshot(e.getKey(), e.getValue()));
        }
        // The task is already complete here; Firestore's get completes later, after reading from
        // cache or server.
        return Tasks.forResult(new QuerySnapshot(docs));
    }
}
