/*
 * Shared Closeable whose close calls StorageSession.end, so it fits in try-with-resources.
 */
package app.storage;

import java.io.Closeable;

public final class StorageCloser implements Closeable {
    public static final StorageCloser INSTANCE = new StorageCloser();

    @Override
    public void close() {
        StorageSession.end();
    }
}
