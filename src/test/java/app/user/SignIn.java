package app.user;

import static org.junit.Assert.assertEquals;

import com.syvenor.AppStart;
import com.syvenor.viewmodel.LoginViewModel;

import org.robolectric.RuntimeEnvironment;

/**
 * Signs in the backend's test account with its e-mail and password through the sign-in screens'
 * LoginViewModel, which stores the session. Run the splash first (AppStart.launch), which sets up
 * the API.
 */
public final class SignIn {

    private SignIn() {
    }

    public static void testAccount() {
        LoginViewModel login = new LoginViewModel();
        login.login(RuntimeEnvironment.getApplication(), "test@netfly.test", "secret123");
        AppStart.waitUntil(() -> login.loginResult.getValue() != null, 20_000);
        assertEquals(200, login.loginResult.getValue().getCode());
    }
}
