// Stand-in for Cloud Firestore's FieldValue (firebase-firestore is not served): arrayUnion for
// DocumentReference.update/set.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FieldValue {
    FieldValue() {}

    /** The stored value that results from writing this onto the current one. */
    abstract Object applyTo(Object current);

    /** Adds each element the array does not hold yet; a field that is no array becomes one. */
    @NonNull
    public static FieldValue arrayUnion(@NonNull Object... elements) {
        List<?> added = (List<?>) FirebaseFirestore.normalize(Arrays.asList(elements));
        return new FieldValue() {
            @Override
            Object applyTo(Object current) {
                List<Object> result = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                for (Object element : added) {
                    if (!result.contains(element)) result.add(element);
                }
                return result;
            }
        };
    }
}
