// Stand-in for Cloud Firestore's FirebaseFirestore (firebase-firestore is not served): a working
// in-process document store that holds what the app writes for the run. Values are stored the
// way Firestore returns them: whole numbers as Long, other numbers as Double.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import com.google.gson.Gson;
import com.google.gson.ToNumberPolicy;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    static final Gson GSON = new Gson().newBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** Documents by full path ("coll/doc/sub/doc"); sorted, so a collection lists by document id. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    private FirebaseFirestore() {}

    @NonNull
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : new LinkedHashMap<>(data);
    }

    /** Copies of the documents directly in the collection, by path. */
    synchronized Map<String, Map<String, Object>> readCollection(String collectionPath) {
        String prefix = collectionPath + "/";
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(prefix).entrySet()) {
            if (!e.getKey().startsWith(prefix)) break;
            if (e.getKey().indexOf('/', prefix.length()) < 0) {
                result.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object data) {
        Map<String, Object> fields = data instanceof Map
                ? (Map<String, Object>) data : GSON.fromJson(GSON.toJson(data), Map.class);
        Map<String, Object> doc = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            doc.put(e.getKey(), apply(null, e.getValue()));
        }
        documents.put(path, doc);
    }

    /** False when there is no document to update. */
    synchronized boolean update(String path, Map<String, Object> fields) {
        Map<String, Object> doc = documents.get(path);
        if (doc == null) return false;
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            doc.put(e.getKey(), apply(doc.get(e.getKey()), e.getValue()));
        }
        return true;
    }

    private static Object apply(Object current, Object value) {
        if (value instanceof FieldValue) {
            return ((FieldValue) value).applyTo(current);
        }
        // Only a top-level FieldValue is applied; one nested in a map or list is stored as the
        // object itself, where Firestore applies it at that path.
        return normalize(value);
    }

    /** Turns a written value into the form Firestore reads back. */
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return map;
        }
        if (value instanceof Iterable) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Iterable<?>) value) list.add(normalize(item));
            return list;
        }
        if (value != null && value.getClass().isArray() && !(value instanceof byte[])) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) list.add(normalize(Array.get(value, i)));
            return list;
        }
        return value;
    }
}
