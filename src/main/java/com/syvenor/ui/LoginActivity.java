/*
 * Runs a sign-in screen that swaps three panels in place with 300 ms fades: a password login panel
 * that also shows a QR code, a registration panel, and a four-box verification code panel. QR
 * login starts from initView, where a worker thread builds a key and bitmap. The key is then
 * polled every second through AccountRepository until a 200 response stores the token and finishes
 * the activity, or until LoginExpiryTimer turns polling off. Password, register and code
 * submissions all end in onLoginSuccess, which finishes with RESULT_OK either directly or through
 * LoginSuccessCallback. The resendTimer and codeSent flag are shared by the code panel, its exit
 * paths and the back-key handler.
 */
package com.syvenor.ui;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.syvenor.bean.LoginModel;
import com.syvenor.data.AccountRepository;
import com.syvenor.data.ApiCallback;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DisplayUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.ViewClickUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.PrefsHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LoginViewModel;

import hc.ActivityLoginBinding;
import hc.CodeBinding;
import hc.LoginPanelBinding;
import hc.RegisterBinding;

import mc.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qg.c_2;

import n7.j_2;

import xyz.netfly.R;

public class LoginActivity extends BaseActivity<LoginViewModel, ActivityLoginBinding> {

    /**
     * Taken from the activity binding in initData and null until then, so every listener,
     * animation and timer callback below depends on initData having run first.
     */
    public LoginPanelBinding loginPanel;
    public RegisterBinding registerPanel;
    public CodeBinding verifyPanel;

    /**
     * Drives the 60-second resend lockout on the code panel. Each startCountdown cancels and
     * replaces it, and every exit from the code panel cancels it.
     */
    public CountDownTimer resendTimer;
    /**
     * Expiry timer for the QR code on screen. Each showQrCode assigns a new one, and only
     * onDestroy cancels it.
     */
    public CountDownTimer qrExpiryTimer;
    /**
     * Set when a code is requested. The back key steps from the code panel to registration only
     * while this is true, and every exit from the code panel clears it.
     */
    public boolean codeSent = false;

    /**
     * The QR poll callbacks check this flag on each response, so setting it false ends the chain
     * once the in-flight request returns. startQrLogin sets it back to true.
     */
    public boolean polling = true;

    /**
     * Static accessors so LoginExpiryTimer can reach the login panel and the polling flag.
     */
    public static LoginPanelBinding getLoginPanel(LoginActivity activity) {
        return activity.loginPanel;
    }

    public static void setPolling(LoginActivity activity, boolean polling) {
        activity.polling = polling;
    }

    @Override
    public ActivityLoginBinding createViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class getViewModelClass() {
        return LoginViewModel.class;
    }

    /**
     * Starts QR login as soon as the view is set up, so a code is generated without any user
     * action.
     */
    @Override
    public void initView() {
        super.initView();
        startQrLogin();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // The refresh button reruns QR login. The register button fades the login panel out and
        // then shows registration.
        loginPanel.refreshQrButton.setOnClickListener(this::onLoginModeClick);
        loginPanel.registerButton.setOnClickListener(this::closeLoginPanel);
        verifyPanel.backButton.setOnClickListener(this::closeVerifyPanel);
        registerPanel.backButton.setOnClickListener(this::closeRegisterPanel);

        ViewClickUtils.setClickListener(registerPanel.submitButton, this::onRegisterClick);
        ViewClickUtils.setClickListener(loginPanel.loginButton, this::onLoginClick);
        ViewClickUtils.setClickListener(verifyPanel.sendCodeButton, this::onSendVerifyCodeClick);
        ViewClickUtils.setClickListener(verifyPanel.confirmButton, this::onVerifySubmitClick);

        // Chains the boxes forward: text entered in one box moves focus to the next. The last box
        // has a null next, so it hides the keyboard and focuses confirm instead.
        bindCodeInput(verifyPanel.codeInput1, verifyPanel.codeInput2);
        bindCodeInput(verifyPanel.codeInput2, verifyPanel.codeInput3);
        bindCodeInput(verifyPanel.codeInput3, verifyPanel.codeInput4);
        bindCodeInput(verifyPanel.codeInput4, null);

        // Chains the boxes backward for delete. The first box has no previous box, so delete there
        // moves focus nowhere.
        bindCodeKey(verifyPanel.codeInput1, null);
        bindCodeKey(verifyPanel.codeInput2, verifyPanel.codeInput1);
        bindCodeKey(verifyPanel.codeInput3, verifyPanel.codeInput2);
        bindCodeKey(verifyPanel.codeInput4, verifyPanel.codeInput3);
    }

    @Override
    public void initData() {

        // Must happen before initListeners, which dereferences these three fields.
        loginPanel = binding.loginLayout;
        registerPanel = binding.registerLayout;
        verifyPanel = binding.codeLayout;

        registerPanel.submitButton.setText(getString(R.string.create_login));
        registerPanel.accountInput.setHint(getString(R.string.account));
        loginPanel.accountInput.setHint(getString(R.string.account));

        // Posted to the view's queue so focus is requested after the current setup pass has
        // finished.
        loginPanel.accountInput.post(this::requestLoginFocus);

        // With the focus style enabled, every button gets CommonUtils' focus styling, and the
        // three submit buttons also get the selectable login background.
        if (AppConfig.getInstance().useFocusStyle) {
            CommonUtils.applyFocusStyle(loginPanel.registerButton);
            CommonUtils.applyFocusStyle(loginPanel.refreshQrButton);
            CommonUtils.applyFocusStyle(loginPanel.loginButton);
            CommonUtils.applyFocusStyle(registerPanel.submitButton);
            CommonUtils.applyFocusStyle(verifyPanel.sendCodeButton);
            CommonUtils.applyFocusStyle(registerPanel.backButton);
            CommonUtils.applyFocusStyle(verifyPanel.confirmButton);
            CommonUtils.applyFocusStyle(verifyPanel.backButton);

            loginPanel.loginButton.setBackgroundResource(R.drawable.shape_login_select);
            registerPanel.submitButton.setBackgroundResource(R.drawable.shape_login_select);
            verifyPanel.confirmButton.setBackgroundResource(R.drawable.shape_login_select);
        }
    }

    /**
     * Focuses the first empty field and stops if account or password is empty. Otherwise it sends
     * a register request with an empty verification code, and handleRegisterResponse receives the
     * result.
     */
    private void onRegisterClick(View view) {

        if (registerPanel.accountInput.getText().length() == 0) {

            registerPanel.accountInput.requestFocus();

            return;
        }

        if (registerPanel.passwordInput.getText().length() == 0) {

            registerPanel.passwordInput.requestFocus();

            return;
        }

        // Undoes the error text and error background that handleRegisterResponse sets on a failed
        // attempt, before the new request goes out.
        registerPanel.errorText.setText("");
        registerPanel.accountInput.setBackgroundResource(R.drawable.shape_radius_black6);

        VM.register(this, registerPanel.accountInput.getText().toString(), "", registerPanel.passwordInput.getText().toString());
        VM.registerResult.d(this, (BaseModel baseModel) -> handleRegisterResponse(baseModel));
    }


    /**
     * Uses the same empty-field checks as registration, then sends the login request.
     * handleLoginResponse receives the result.
     */
    private void onLoginClick(View view) {
        if (loginPanel.accountInput.getText().length() == 0) {
            loginPanel.accountInput.requestFocus();
            return;
        }

        if (loginPanel.passwordInput.getText().length() == 0) {
            loginPanel.passwordInput.requestFocus();
            return;
        }

        VM.login(this, loginPanel.accountInput.getText().toString(), loginPanel.passwordInput.getText().toString());
        VM.loginResult.d(this, (BaseModel baseModel) -> handleLoginResponse(baseModel));
    }

    /**
     * Focus moves to the login button because startQrLogin hides the refresh button that was just
     * clicked.
     */
    private void onLoginModeClick(View view) {
        startQrLogin();
        loginPanel.loginButton.requestFocus();
    }

    /**
     * Requests a code for the account typed on the register panel and marks codeSent so the back
     * key returns to registration. It then starts the 60-second lockout without waiting for the
     * request to succeed.
     */
    public final void onSendVerifyCodeClick(View view) {
        VM.sendVerifyCode(this, false, registerPanel.accountInput.getText().toString());
        codeSent = true;
        startCountdown();
    }

    /**
     * Does nothing until all four boxes hold text. The boxes are joined in order (for example 1,
     * 2, 3, 4 becomes "1234") and sent as the code in a second register call with the register
     * panel's account and password.
     */
    public final void onVerifySubmitClick(View view) {

        if (verifyPanel.codeInput1.getText().length() == 0 || verifyPanel.codeInput2.getText().length() == 0 ||
                verifyPanel.codeInput3.getText().length() == 0 || verifyPanel.codeInput4.getText().length() == 0) {
            return;
        }

        String code = verifyPanel.codeInput1.getText().toString() +
                verifyPanel.codeInput2.getText().toString() +
                verifyPanel.codeInput3.getText().toString() +
                verifyPanel.codeInput4.getText().toString();

        VM.register(this, registerPanel.accountInput.getText().toString(), code, registerPanel.passwordInput.getText().toString());
        VM.registerResult.d(this, (BaseModel baseModel) -> handleVerifyResponse(baseModel));
    }

    /**
     * Each show method hides the outgoing panel, makes the incoming one transparent and visible,
     * fades it to opaque over 300 ms and focuses its account field at the end. The close paths
     * fade the outgoing panel out first, so a full switch takes about 600 ms.
     */
    private void showRegisterFromLogin() {
        loginPanel.a().setVisibility(View.GONE);
        registerPanel.a().setAlpha(0f);
        registerPanel.a().setVisibility(View.VISIBLE);
        registerPanel.a().animate().alpha(1f).setDuration(300).withEndAction(this::focusRegisterAccount).start();
    }

    public final void showLoginFromRegister() {
        registerPanel.a().setVisibility(View.GONE);
        loginPanel.a().setAlpha(0f);
        loginPanel.a().setVisibility(View.VISIBLE);
        loginPanel.a().animate().alpha(1f).setDuration(300).withEndAction(this::focusLoginAccountNow).start();
    }

    public final void showRegisterFromVerify() {
        verifyPanel.a().setVisibility(View.GONE);
        registerPanel.a().setAlpha(0f);
        registerPanel.a().setVisibility(View.VISIBLE);
        registerPanel.a().animate().alpha(1f).setDuration(300).withEndAction(this::focusRegisterAccountDelayed).start();
    }

    private void showLoginFromVerify() {
        verifyPanel.a().setVisibility(View.GONE);
        loginPanel.a().setAlpha(0f);
        loginPanel.a().setVisibility(View.VISIBLE);
        loginPanel.a().animate().alpha(1f).setDuration(300).withEndAction(this::focusLoginAccount).start();
    }

    /**
     * Clears the code state (timer, codeSent and the four boxes) so a later visit to the code
     * panel starts empty. After the fade-out, returnLoginFromRegister brings the login panel back.
     */
    public final void closeRegisterPanel(View view) {
        if (resendTimer != null) resendTimer.cancel();
        codeSent = false;
        verifyPanel.codeInput1.setText("");
        verifyPanel.codeInput2.setText("");
        verifyPanel.codeInput3.setText("");
        verifyPanel.codeInput4.setText("");
        registerPanel.a().animate().alpha(0f).setDuration(300).withEndAction(this::returnLoginFromRegister).start();
    }

    /**
     * Does the same reset as closeRegisterPanel, but goes from the code panel straight back to
     * login and skips registration.
     */
    private void closeVerifyPanel(View view) {
        if (resendTimer != null) resendTimer.cancel();
        codeSent = false;
        verifyPanel.codeInput1.setText("");
        verifyPanel.codeInput2.setText("");
        verifyPanel.codeInput3.setText("");
        verifyPanel.codeInput4.setText("");
        verifyPanel.a().animate().alpha(0f).setDuration(300).withEndAction(this::showLoginFromVerify).start();
    }

    /**
     * There is no code state to reset here. The login panel fades out and registration is shown at
     * the end.
     */
    private void closeLoginPanel(View view) {
        loginPanel.a().animate().alpha(0f).setDuration(300).withEndAction(this::showRegisterFromLogin).start();
    }

    /**
     * The focus helpers differ only in the field they target, and each one serves as the end
     * action of one fade.
     */
    public final void focusRegisterAccount() {
        CommonUtils.focusInput(registerPanel.accountInput);
    }

    public final void focusLoginAccount() {
        CommonUtils.focusInput(loginPanel.accountInput);
    }

    public final void focusRegisterAccountDelayed() {
        CommonUtils.focusInput(registerPanel.accountInput);
    }

    public final void focusLoginAccountNow() {
        CommonUtils.focusInput(loginPanel.accountInput);
    }

    public final void returnLoginFromRegister() {
        registerPanel.a().setVisibility(View.GONE);
        loginPanel.a().setAlpha(0f);
        loginPanel.a().setVisibility(View.VISIBLE);
        loginPanel.a().animate().alpha(1f).setDuration(300).withEndAction(this::focusLoginAccountDelayed).start();
    }

    public final void focusLoginAccountDelayed() {
        CommonUtils.focusInput(loginPanel.accountInput);
    }

    /**
     * Uses plain requestFocus rather than CommonUtils.focusInput. Its only caller is the post in
     * initData.
     */
    private void requestLoginFocus() {
        loginPanel.accountInput.requestFocus();
    }

    /**
     * Cancels any running countdown first so two timers never write the label. Resend stays
     * disabled for 60 s, ticking each second: with 42 500 ms left, the label shows the ver_code
     * string followed by "  42s", because integer division drops the fraction.
     */
    public final void startCountdown() {
        if (resendTimer != null) resendTimer.cancel();
        CommonUtils.focusInput(verifyPanel.codeInput1);
        verifyPanel.sendCodeButton.setEnabled(false);
        resendTimer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                verifyPanel.countdownText.setText(getString(R.string.ver_code) + "  " + (millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // CountDownTimer does not tick at zero, so the final "0s" label and re-enabling
                // the button happen here.
                verifyPanel.countdownText.setText(getString(R.string.ver_code) + "  0s");
                verifyPanel.sendCodeButton.setEnabled(true);
            }
        }.start();
    }

    /**
     * Hides refresh while a code is generated. It re-arms polling before the thread starts, so a
     * flag left false by an expired code does not stop polls for the new key.
     */
    public final void startQrLogin() {
        loginPanel.refreshQrButton.setVisibility(View.GONE);
        polling = true;
        // Key creation and bitmap rendering run off the main thread.
        new Thread(this::generateQrCode).start();
    }

    /**
     * Runs on the worker thread. An empty key ends the attempt, with no code shown and no expiry
     * timer started. Otherwise it renders a 315 dp square bitmap, starts polling for the key and
     * posts the bitmap to the UI thread.
     */
    public final void generateQrCode() {
        String token = CommonUtils.createLoginKey();
        if (token.isEmpty()) return;
        Bitmap bitmap = CommonUtils.createQrBitmap(token, DisplayUtils.dpToPx(315), DisplayUtils.dpToPx(315));
        pollLoginStatus(token);
        runOnUiThread(() -> showQrCode(bitmap));
    }

    /**
     * Runs on the UI thread. Each call starts a 5 × 60 × 1000 = 300 000 ms expiry timer; when it
     * finishes, polling stops and the refresh button reappears.
     */
    public final void showQrCode(Bitmap bitmap) {
        loginPanel.qrImage.setImageBitmap(bitmap);
        qrExpiryTimer = new LoginExpiryTimer(this, 5 * 60 * 1000, 1000);
        qrExpiryTimer.start();
    }

    // Polls the QR login status once a second until it succeeds or polling stops.
    public final void pollLoginStatus(String key) {
        // Each call issues one request. A failure or a non-200 response schedules the next call
        // one second later on the main looper, but only while the activity is alive and polling is
        // true.
        AccountRepository.getInstance().checkQrLogin(key, new ApiCallback() {
            @Override
            public void onFailure(String msg) {
                if (!isFinishing() && !isDestroyed() && polling) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> retryAfterFailure(key), 1000);
                }
            }

            public final void retryAfterFailure(String key) {
                pollLoginStatus(key);
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((BaseModel) result);
            }

            public final void retryAfterResult(String key) {
                pollLoginStatus(key);
            }

            // A 200 code ends QR login. The data is serialised with Gson and parsed back as a
            // LoginModel, its token and account are saved with the new-login flag, and the
            // activity finishes with RESULT_OK.
            public void handleResult(BaseModel result) {
                if (isFinishing() || isDestroyed() || !polling) {
                    return;
                }
                if (result.getCode() == 200) {
                    LoginModel model = new Gson().fromJson(new Gson().toJson(result.getData()), LoginModel.class);
                    PrefsHelper.getInstance().putString("sp_token", model.getToken());
                    PrefsHelper.getInstance().putBoolean("sp_is_login_new", true);
                    PrefsHelper.getInstance().putString("sp_account", model.getAccount());
                    FirebaseMessaging.o().r().d(LoginActivity::uploadPushToken);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (isFinishing() || isDestroyed() || !polling) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(() -> retryAfterResult(key), 1000);
                }
            }
        });
    }

    /**
     * Returns without sending unless task.p() is true. Otherwise it passes task.l(), cast to
     * String, to updatePushToken with no callback.
     */
    public static void uploadPushToken(j_2 task) {
        if (!task.p()) {
            return;
        }
        String token = (String) task.l();
        AccountRepository.getInstance().updatePushToken(token, null);
    }

    /**
     * Only afterTextChanged acts. Clearing a box returns early, so focus moves backward only
     * through onCodeKey.
     */
    public final void bindCodeInput(EditText currentInput, EditText nextInput) {
        currentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) return;

                if (nextInput != null) nextInput.requestFocus();

                // Confirm is enabled here once all four boxes have text. Nothing in this watcher
                // disables it again.
                if (verifyPanel.codeInput1.getText().length() > 0 && verifyPanel.codeInput2.getText().length() > 0 &&
                        verifyPanel.codeInput3.getText().length() > 0 && verifyPanel.codeInput4.getText().length() > 0) {

                    verifyPanel.confirmButton.setEnabled(true);
                }

                // The last box has no next box, so filling it hides the soft keyboard and moves
                // focus to confirm.
                if (nextInput == null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    if (imm != null) imm.hideSoftInputFromWindow(currentInput.getWindowToken(), 0);

                    verifyPanel.confirmButton.requestFocus();
                }
            }
        });
    }

    /**
     * Delete pressed on an already empty box moves focus to the previous box. D-pad centre
     * refocuses the box and asks for the soft keyboard. The method returns false in every case, so
     * the EditText still handles the key itself.
     */
    public final boolean onCodeKey(EditText currentInput, EditText previousInput, View v, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentInput.getText().toString().isEmpty() && previousInput != null) {
                previousInput.requestFocus();
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            currentInput.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            if (imm != null) imm.showSoftInput(currentInput, InputMethodManager.SHOW_IMPLICIT);
        }

        return false;
    }

    /**
     * On failure it refocuses the account field, shows the message and switches the account
     * background to the error shape. onRegisterClick resets that background on the next attempt.
     */
    public final void handleRegisterResponse(BaseModel baseModel) {
        VM.registerResult.j(this);

        if (baseModel.getCode() == 200) {
            onLoginSuccess();
        } else {
            registerPanel.accountInput.requestFocus();
            registerPanel.errorText.setText(baseModel.getMsg());
            registerPanel.accountInput.setBackgroundResource(R.drawable.shape_radius_et_error_register);
        }
    }

    public final void bindCodeKey(EditText currentInput, EditText previousInput) {
        currentInput.setOnKeyListener((v, keyCode, event) -> onCodeKey(currentInput, previousInput, v, keyCode, event));
    }

    /**
     * Password, register and verify success all end here. After the FirebaseMessaging call, whose
     * result goes to uploadPushToken, and CommonUtils.onLoggedIn, checkAuth passes its answer to
     * onAuthCheckResult.
     */
    public final void onLoginSuccess() {
        FirebaseMessaging.o().r().d(LoginActivity::uploadPushToken);

        CommonUtils.onLoggedIn(this);

        CommonUtils.checkAuth(this, this::onAuthCheckResult);
    }

    /**
     * On failure it only refocuses the account field and shows a toast. Unlike registration, no
     * error text or error background is set.
     */
    public final void handleLoginResponse(BaseModel baseModel) {
        VM.loginResult.j(this);

        if (baseModel.getCode() == 200) {
            onLoginSuccess();
        } else {
            loginPanel.accountInput.requestFocus();
            CommonUtils.showToast(this, baseModel.getMsg());
        }
    }

    /**
     * When true, it reads the stored sp_key value (empty string if absent) and syncs it, and
     * LoginSuccessCallback finishes the activity whether the sync succeeds or fails. When false,
     * it notifies the change and finishes at once. Both paths return RESULT_OK.
     */
    public final void onAuthCheckResult(boolean isLogin) {
        if (isLogin) {
            String account = PrefsHelper.getInstance().getString("sp_key", "");
            AccountRepository.getInstance().syncKey(account, new LoginSuccessCallback(this));
        } else {
            CommonUtils.notifyLoginChanged();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Receives the register call that carries the four-box code. Success follows the same path as
     * login. Failure only shows a toast and leaves the typed code in the boxes.
     */
    public final void handleVerifyResponse(BaseModel baseModel) {
        VM.registerResult.j(this);

        if (baseModel.getCode() == 200) {
            onLoginSuccess();
        } else {
            CommonUtils.showToast(this, baseModel.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        throw null;
    }

    /**
     * Back steps through the panels instead of leaving: from the code panel to registration (only
     * once a code was sent), or from registration to login, resetting the code state first. Any
     * other case goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (verifyPanel.a().getVisibility() == View.VISIBLE && codeSent) {
                if (resendTimer != null) resendTimer.cancel();
                codeSent = false;
                verifyPanel.codeInput1.setText("");
                verifyPanel.codeInput2.setText("");
                verifyPanel.codeInput3.setText("");
                verifyPanel.codeInput4.setText("");
                verifyPanel.a().animate().alpha(0f).setDuration(300).withEndAction(this::showRegisterFromVerify).start();
                return true;
            } else if (registerPanel.a().getVisibility() == View.VISIBLE) {
                if (resendTimer != null) resendTimer.cancel();
                codeSent = false;
                verifyPanel.codeInput1.setText("");
                verifyPanel.codeInput2.setText("");
                verifyPanel.codeInput3.setText("");
                verifyPanel.codeInput4.setText("");
                registerPanel.a().animate().alpha(0f).setDuration(300).withEndAction(this::showLoginFromRegister).start();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels both timers so neither fires on the destroyed activity. The QR poll chain stops on
     * its own through its isDestroyed checks.
     */
    @Override
    public void onDestroy() {
        if (qrExpiryTimer != null) {
            qrExpiryTimer.cancel();
            qrExpiryTimer = null;
        }
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        c_2.c().q(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        c_2.c().t(this);
    }
}
