// Stand-in for Firebase Cloud Storage (com.google.firebase:firebase-storage, not served by the
// registry). The bucket is a local folder: the system property "netfly.storage.dir", else
// "firebase-storage" under java.io.tmpdir (the app's cache folder on a device).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    public final File bucket;

    private FirebaseStorage(File bucket) {
        this.bucket = bucket;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            String dir = System.getProperty("netfly.storage.dir");
            instance = new FirebaseStorage(dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "firebase-storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
