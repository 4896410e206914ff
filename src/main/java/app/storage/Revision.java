/*
 * Immutable pair of a string key and a long timestamp.
 */
package app.storage;

public final class Revision {
    public final String key;
    public final long timestamp;

    public Revision(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }
}
