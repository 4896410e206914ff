/*
 * Storage whose write, delete and clear calls do nothing. get always returns the shared
 * EMPTY_ENTRY and getCursor always returns MIN_REVISION.
 */
package app.storage;

public class Storage {
    public static final Revision EMPTY_ENTRY = new Revision("", Long.MIN_VALUE);
    public static final Cursor MIN_REVISION = new Cursor(Long.MIN_VALUE);

    public Storage(Revision entry) {
        // Compared by reference, so any other Revision fails, even one with the same key and
        // timestamp.
        if (entry != EMPTY_ENTRY) {
            throw new AssertionError("nope");
        }
    }

    public void remove(Revision entry) {
    }

    public Revision get(String k, long timestamp) {
        return EMPTY_ENTRY;
    }

    public void put(String k, Revision revision) {
    }

    public void applyCursor(Cursor cursor) {
    }

    public Cursor getCursor() {
        return MIN_REVISION;
    }

    public void delete(String k) {
    }

    public void clear() {
    }
}
