package app.user;

import com.google.gson.Gson;
import com.syvenor.AppStart;
import com.syvenor.bean.LoginModel;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;

import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiCallback;
import app.api.ApiClient;

/**
 * Signs in the backend's test account with its e-mail and password (email/login) and stores the
 * session as the sign-in screens do. Run the splash first (AppStart.launch), which sets up the API.
 */
public final class SignIn {

    private SignIn() {
    }

    public static void testAccount() {
        AtomicReference<BaseModel> answer = new AtomicReference<>();
        ApiClient.getInstance().loginByEmail("test@netfly.test", "secret123", new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                answer.set(model);
            }
        });
        AppStart.waitUntil(() -> answer.get() != null, 20_000);
        Gson gson = new Gson();
        LoginModel login = gson.fromJson(gson.toJson(answer.get().getData()), LoginModel.class);
        PreferenceStore.getInstance().putString("sp_token", login.getToken());
        PreferenceStore.getInstance().putString("sp_account", login.getAccount());
        PreferenceStore.getInstance().putString("sp_unid", login.getUnid());
        PreferenceStore.getInstance().putBoolean("sp_is_login_new", true);
    }
}
