package callback;

/**
 * Digits typed on the number pad so far.
 */
public interface NumberInputListener {
    void onInput(String digits);
}
