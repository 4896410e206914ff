package callback;

import listener.ChoiceListener;

/**
 * The default cancel body of ChoiceListener as static methods, for listeners that forward to it.
 */
public class CallbackHelper {
    public static void onCancel(ChoiceListener listener) {
    }

    public static void onFinished(ChoiceListener listener) {
    }

    public static void release(ChoiceListener listener) {
    }
}
