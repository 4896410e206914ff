// Stand-in for firebase-storage's StorageReference (not served): a path in the local bucket.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class StorageReference {
    public final FirebaseStorage storage;
    // "logs/name.zip"; "" is the bucket root
    public final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Copies the file at uri (a file:// uri) to this path, off the calling thread.
     */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        new Thread(() -> task.copy(new File(uri.getPath()), new File(storage.bucket, path)), "storage-upload").start();
        return task;
    }
}
