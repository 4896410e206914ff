// Stand-in for the dex2c runtime loader (revengi.dcc, not a published library). It used to load
// the native library holding MainActivity's method bodies; those bodies are Java now, so there is
// no library to load.
package revengi.dcc;

public class DCCLoader {
    public static void initDcc() {
        // nothing to load: every method it served has a Java body
    }
}
