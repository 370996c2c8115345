// Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore is not served): a copy of
// one document of the in-process store, taken when it was read.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Map;

public class DocumentSnapshot {
    private final String path;
    final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    @NonNull
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return data != null;
    }

    public boolean contains(@NonNull String field) {
        return data != null && data.containsKey(field);
    }

    @Nullable
    public Object get(@NonNull String field) {
        return data == null ? null : data.get(field);
    }

    /** Numbers convert to the asked number type, as Firestore's mapper does. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull String field, @NonNull Class<T> valueType) {
        Object value = get(field);
        if (value instanceof Number) {
            Number n = (Number) value;
            // Narrowing here never fails: a long outside the int range wraps, where Firestore's
            // mapper throws.
            if (valueType == Integer.class || valueType == int.class) return (T) Integer.valueOf(n.intValue());
            if (valueType == Long.class || valueType == long.class) return (T) Long.valueOf(n.longValue());
            if (valueType == Double.class || valueType == double.class) return (T) Double.valueOf(n.doubleValue());
            if (valueType == Float.class || valueType == float.class) return (T) Float.valueOf(n.floatValue());
        }
        if (value == null || valueType.isInstance(value)) return (T) value;
        return FirebaseFirestore.GSON.fromJson(FirebaseFirestore.GSON.toJsonTree(value), valueType);
    }

    @Nullable
    public <T> T toObject(@NonNull Class<T> valueType) {
        // Gson maps fields directly, so Firestore annotations such as @PropertyName are ignored.
        return data == null ? null : FirebaseFirestore.GSON.fromJson(FirebaseFirestore.GSON.toJsonTree(data), valueType);
    }
}
