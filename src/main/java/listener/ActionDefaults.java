package listener;

/**
 * The default cancel body of DialogListener as a static method, for listeners that forward to it.
 */
public class ActionDefaults {
    public static void onCancel(DialogListener listener) {
    }

    public static void execute(DialogListener listener) {
    }

    public static void onAttach(DialogListener listener) {
    }

    public static void prepare(DialogListener listener) {
    }
}
