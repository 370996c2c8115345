// Stand-in for Cloud Storage for Firebase's StorageReference (firebase-storage is not served):
// the object gs://<bucket>/<path> is the file <dir>/<bucket>/<path>, where <dir> is the Java
// system property "firebase.storage.dir", by default the folder "storage" in the app's filesDir.
package com.google.firebase.storage;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import java.io.File;
import java.nio.file.Files;

public class StorageReference {
    static final String DIR_PROPERTY = "firebase.storage.dir";

    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    /** Fails when the object is missing or larger than maxDownloadSizeBytes. */
    @NonNull
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        try {
            String dir = System.getProperty(DIR_PROPERTY);
            File root = dir != null ? new File(dir)
                    : new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "storage");
            File file = new File(new File(root, bucket), path);
            if (!file.isFile()) {
                // Firebase fails with a StorageException coded ERROR_OBJECT_NOT_FOUND; this plain
                // FirebaseException carries no code.
                return Tasks.forException(new FirebaseException("Object does not exist at location: " + this));
            }
            if (file.length() > maxDownloadSizeBytes) {
                return Tasks.forException(new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded."));
            }
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
