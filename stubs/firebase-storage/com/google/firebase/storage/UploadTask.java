// Stand-in for firebase-storage's UploadTask (not served): one upload, whose listeners are called
// on the main thread once it succeeds or fails (at once when it already has).
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UploadTask {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private TaskSnapshot snapshot;
    private Exception failure;

    public class TaskSnapshot {
        public final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }
    }

    public synchronized UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        successListeners.add(listener);
        if (snapshot != null) mainHandler.post(() -> listener.onSuccess(snapshot));
        return this;
    }

    public synchronized UploadTask addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (failure != null) mainHandler.post(() -> listener.onFailure(failure));
        return this;
    }

    void copy(File source, File target) {
        long bytes = 0;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    bytes += n;
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                failure = e;
                for (OnFailureListener l : failureListeners) mainHandler.post(() -> l.onFailure(e));
            }
            return;
        }
        synchronized (this) {
            snapshot = new TaskSnapshot(bytes);
            for (OnSuccessListener<? super TaskSnapshot> l : successListeners) mainHandler.post(() -> l.onSuccess(snapshot));
        }
    }
}
