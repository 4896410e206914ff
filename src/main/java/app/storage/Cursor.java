package app.storage;

/**
 * Position in the storage's change log: the timestamp up to which changes were applied.
 */
public final class Cursor {
    public final long timestamp;

    public Cursor(long timestamp) {
        this.timestamp = timestamp;
    }
}
