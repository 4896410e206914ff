package app.storage;

/**
 * The storage work under way on this thread; end() closes it.
 */
public abstract class StorageSession {
    public static final ThreadLocal<Boolean> ACTIVE = new ThreadLocal<>();

    public static void end() {
        ACTIVE.remove();
    }
}
