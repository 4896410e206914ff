package callback;

/**
 * The password once every digit is typed.
 */
public interface PasswordInputListener {
    void onInputComplete(String password);
}
