// Stand-in for Cloud Firestore's QuerySnapshot (firebase-firestore is not served): the documents
// of a collection of the in-process store, by document id.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @NonNull
    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    @NonNull
    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
