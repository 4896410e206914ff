/*
 * Holds integer attribute resource identifiers as named constants for other code to look up.
 */
package app.res.attrs;

public abstract class AttrRes {
    public static final int alpha = 2130968626;
    public static final int drawerLayoutStyle;
    public static final int elevation = 2130969040;
    public static final int font = 2130969160;
    public static final int fontProviderAuthority = 2130969162;
    public static final int fontProviderCerts = 2130969163;
    public static final int fontProviderFetchStrategy = 2130969164;
    public static final int fontProviderFetchTimeout = 2130969165;
    public static final int fontProviderPackage = 2130969166;
    public static final int fontProviderQuery = 2130969167;
    public static final int fontStyle = 2130969169;
    public static final int fontVariationSettings = 2130969170;
    public static final int fontWeight = 2130969171;
    public static final int ttcIndex = 2130970127;

    static {
        // Assigned in the static initializer rather than inline, so unlike the other fields it is
        // not a compile-time constant and is read at run time instead of being inlined into
        // callers.
        drawerLayoutStyle = 2130969031;
    }
}
