/*
 * Runs a login screen with three panels that it swaps using fade animations: a password panel that
 * also shows a QR code, an account panel, and a four-box verification-code panel. The QR content
 * comes from device parameters and is built on a background thread. It is then polled against the
 * server once per second until the server answers 200, the activity ends, or QrExpiryTimer clears
 * activeFlag. Password, account and code submissions go through the view model, and each one
 * observes a single result before finishing with RESULT_OK on code 200. codeTimer, codeSent and
 * the four code boxes are reset together whenever the code or account panel is left.
 */
package com.syvenor.ui.login;

import android.content.Context;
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
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.ClickUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LoginViewModel;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.binding.LoginActivityBinding;
import app.binding.RegisterLayoutBinding;
import app.binding.SignCodeBinding;
import app.binding.ViewLoginBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import model.MessageEvent;

import xyz.netfly.R;

public class LoginActivity extends BaseActivity<LoginViewModel, LoginActivityBinding> {
    /**
     * The three panel bindings alias nested bindings of the root binding and are set in
     * initListeners. Every other method dereferences them, so they must be set before initViews or
     * initData runs.
     */
    public ViewLoginBinding phonePanelBinding;
    public SignCodeBinding codePanelBinding;
    public RegisterLayoutBinding registerPanelBinding;
    /**
     * Replaced by a new QrExpiryTimer each time a QR bitmap is shown; its finish is what ends QR
     * polling.
     */
    public CountDownTimer qrTimer;
    /**
     * Drives the 60-second resend countdown on the code panel; cancelled whenever the code or
     * account panel is left and in onDestroy.
     */
    public CountDownTimer codeTimer;
    /**
     * Set by onSendCodeClick; onKeyDown routes Back from the code panel to the account panel only
     * while this is true.
     */
    public boolean codeSent = false;
    /**
     * Gates QR polling: refreshQrCode sets it true, QrExpiryTimer.onFinish sets it false, and poll
     * callbacks stop rescheduling once it is false.
     */
    public boolean activeFlag = true;

    /**
     * Delivered on the main thread, and only between onStart and onStop, while the activity is
     * registered on the default bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        throw null;
    }

    @Override
    public LoginActivityBinding createViewBinding() {
        return LoginActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<LoginViewModel> getViewModelClass() {
        return LoginViewModel.class;
    }

    @Override
    public void initListeners() {
        phonePanelBinding = binding.loginBinding;
        registerPanelBinding = binding.signInBinding;
        codePanelBinding = binding.signCodeBinding;

        registerPanelBinding.registerButton.setText(getString(R.string.create_login));
        registerPanelBinding.accountInput.setHint(getString(R.string.account));
        phonePanelBinding.etAccount.setHint(getString(R.string.account));

        // Posting defers the focus request until the view's message queue runs it, after the
        // current layout pass.
        phonePanelBinding.etAccount.post(() -> phonePanelBinding.etAccount.requestFocus());
        // On tablets the listed controls go through CommonUtils.disableFocus, and the three submit
        // buttons get the shape_login_select background; other devices keep the layout defaults.
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(phonePanelBinding.llSignIn);
            CommonUtils.disableFocus(phonePanelBinding.ivQrRefresh);
            CommonUtils.disableFocus(phonePanelBinding.tvLogin);
            CommonUtils.disableFocus(registerPanelBinding.registerButton);
            CommonUtils.disableFocus(codePanelBinding.resendText);
            CommonUtils.disableFocus(registerPanelBinding.backButton);
            CommonUtils.disableFocus(codePanelBinding.signInFinishText);
            CommonUtils.disableFocus(codePanelBinding.loginLayout);
            phonePanelBinding.tvLogin.setBackgroundResource(R.drawable.shape_login_select);
            registerPanelBinding.registerButton.setBackgroundResource(R.drawable.shape_login_select);
            codePanelBinding.signInFinishText.setBackgroundResource(R.drawable.shape_login_select);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Starts the first QR generation as soon as the views are ready.
        refreshQrCode();
    }

    @Override
    public void initData() {
        super.initData();
        phonePanelBinding.ivQrRefresh.setOnClickListener(this::onQrRefreshClick);
        phonePanelBinding.llSignIn.setOnClickListener(this::hidePhonePanel);
        codePanelBinding.loginLayout.setOnClickListener(this::hideCodePanel);
        registerPanelBinding.backButton.setOnClickListener(this::hideRegisterPanel);

        // Submit and resend actions go through ClickUtils.setDebouncedClick, unlike the
        // panel-navigation listeners above.
        ClickUtils.setDebouncedClick(registerPanelBinding.registerButton, this::onRegisterClick);
        ClickUtils.setDebouncedClick(phonePanelBinding.tvLogin, this::onPasswordLoginClick);
        ClickUtils.setDebouncedClick(codePanelBinding.resendText, this::onSendCodeClick);
        ClickUtils.setDebouncedClick(codePanelBinding.signInFinishText, this::onCodeSubmitClick);

        // Forward chain: a non-empty entry in one box moves focus to the next. The fourth box has
        // no next box, so it closes the keyboard and focuses the submit button.
        bindCodeWatcher(codePanelBinding.inputCode1, codePanelBinding.inputCode2);
        bindCodeWatcher(codePanelBinding.inputCode2, codePanelBinding.inputCode3);
        bindCodeWatcher(codePanelBinding.inputCode3, codePanelBinding.inputCode4);
        bindCodeWatcher(codePanelBinding.inputCode4, null);

        // Backward chain: Delete in an empty box moves focus to the previous box; the first box
        // has nowhere to go.
        bindKeyListener(codePanelBinding.inputCode1, null);
        bindKeyListener(codePanelBinding.inputCode2, codePanelBinding.inputCode1);
        bindKeyListener(codePanelBinding.inputCode3, codePanelBinding.inputCode2);
        bindKeyListener(codePanelBinding.inputCode4, codePanelBinding.inputCode3);
    }

    private void onQrRefreshClick(View v) {
        refreshQrCode();
        // Focus moves to the login button because refreshQrCode has just hidden the refresh icon
        // that held it.
        phonePanelBinding.tvLogin.requestFocus();
    }

    private void hidePhonePanel(View v) {
        // The 300 ms fade-out completes before the end action swaps in the account panel, so the
        // two panels are never visible at once.
        phonePanelBinding.getRoot().animate().alpha(0).setDuration(300).withEndAction(this::showRegisterPanel).start();
    }

    private void showRegisterPanel() {
        phonePanelBinding.getRoot().setVisibility(View.GONE);
        // Alpha is set to 0 before the panel becomes VISIBLE so that it fades in rather than
        // appearing at full opacity for a frame.
        registerPanelBinding.getRoot().setAlpha(0);
        registerPanelBinding.getRoot().setVisibility(View.VISIBLE);
        registerPanelBinding.getRoot().animate().alpha(1).setDuration(300).withEndAction(this::showRegisterKeyboard).start();
    }

    /**
     * Performs the same code-state reset as the Back path in onKeyDown, so the code panel always
     * reopens empty and with no countdown running.
     */
    private void hideCodePanel(View v) {
        if (codeTimer != null) codeTimer.cancel();
        codeSent = false;
        codePanelBinding.inputCode1.setText("");
        codePanelBinding.inputCode2.setText("");
        codePanelBinding.inputCode3.setText("");
        codePanelBinding.inputCode4.setText("");
        codePanelBinding.getRoot().animate().alpha(0).setDuration(300).withEndAction(this::showPhonePanel).start();
    }

    /**
     * Clears the code state even when leaving the account panel, because the code boxes and
     * countdown belong to the account flow.
     */
    public final void hideRegisterPanel(View v) {
        if (codeTimer != null) codeTimer.cancel();
        codeSent = false;
        codePanelBinding.inputCode1.setText("");
        codePanelBinding.inputCode2.setText("");
        codePanelBinding.inputCode3.setText("");
        codePanelBinding.inputCode4.setText("");
        registerPanelBinding.getRoot().animate().alpha(0).setDuration(300).withEndAction(this::showPhonePanelFromAccount).start();
    }

    private void showPhonePanel() {
        codePanelBinding.getRoot().setVisibility(View.GONE);
        phonePanelBinding.getRoot().setAlpha(0);
        phonePanelBinding.getRoot().setVisibility(View.VISIBLE);
        phonePanelBinding.getRoot().animate().alpha(1).setDuration(300).withEndAction(this::showPhoneKeyboardAfterShow).start();
    }

    /**
     * Differs from showPhonePanelFromAccount only in its end action. All three phone-panel
     * keyboard helpers target etAccount.
     */
    public final void showPhonePanelFromRegister() {
        registerPanelBinding.getRoot().setVisibility(View.GONE);
        phonePanelBinding.getRoot().setAlpha(0);
        phonePanelBinding.getRoot().setVisibility(View.VISIBLE);
        phonePanelBinding.getRoot().animate().alpha(1).setDuration(300).withEndAction(this::showPhoneKeyboardAfterHide).start();
    }

    public final void showPhonePanelFromAccount() {
        registerPanelBinding.getRoot().setVisibility(View.GONE);
        phonePanelBinding.getRoot().setAlpha(0);
        phonePanelBinding.getRoot().setVisibility(View.VISIBLE);
        phonePanelBinding.getRoot().animate().alpha(1).setDuration(300).withEndAction(this::showPhoneKeyboard).start();
    }

    /**
     * The three phone-panel keyboard helpers are identical and exist as separate end actions for
     * the three transitions.
     */
    public final void showPhoneKeyboard() {
        CommonUtils.requestKeyboard(phonePanelBinding.etAccount);
    }

    public final void showPhoneKeyboardAfterShow() {
        CommonUtils.requestKeyboard(phonePanelBinding.etAccount);
    }

    public final void showPhoneKeyboardAfterHide() {
        CommonUtils.requestKeyboard(phonePanelBinding.etAccount);
    }

    public final void showRegisterKeyboard() {
        CommonUtils.requestKeyboard(registerPanelBinding.accountInput);
    }

    public final void showAccountKeyboard() {
        CommonUtils.requestKeyboard(registerPanelBinding.accountInput);
    }

    /**
     * The refresh icon is hidden and activeFlag is re-armed before the worker thread starts, so
     * the first poll response is not dropped as inactive.
     */
    public final void refreshQrCode() {
        phonePanelBinding.ivQrRefresh.setVisibility(View.GONE);
        activeFlag = true;
        new Thread(this::generateQrCode).start();
    }

    /**
     * Runs on a worker thread. If the device parameters are empty, it returns with no bitmap and
     * no polling, and the refresh icon stays hidden.
     */
    public final void generateQrCode() {
        String content = CommonUtils.buildDeviceParams();
        if (content.isEmpty()) return;

        // The QR code is a 315 dp square, converted to pixels for the bitmap size.
        Bitmap qrBitmap = CommonUtils.generateQrCode(content, AppUtils.dpToPx(315.0F), AppUtils.dpToPx(315.0F));

        // Polling starts from the worker thread before the bitmap reaches the screen.
        pollQrStatus(content);

        // The bitmap is handed to the UI thread because views may only be touched there.
        runOnUiThread(() -> showQrCode(qrBitmap));
    }

    /**
     * Each call starts a fresh 300000 ms timer with 1000 ms ticks, and only its onFinish has any
     * effect.
     */
    public final void showQrCode(Bitmap bitmap) {
        phonePanelBinding.ivQrcode.setImageBitmap(bitmap);
        qrTimer = new QrExpiryTimer(this, 300000, 1000);
        qrTimer.start();
    }

    // Asks the server for the QR login state and retries every second while the code is active.
    public final void pollQrStatus(String content) {
        ApiClient.getInstance().deviceLogin(content, new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel response) {
                // Responses that arrive after the activity is finishing or destroyed, or after
                // expiry, are dropped, which also ends the retry chain.
                if (isFinishing() || isDestroyed() || !activeFlag) return;
                if (response.getCode() == 200) {
                    // The generic response data is converted to LoginModel by serialising it back
                    // to JSON and parsing it as that class.
                    LoginModel loginModel = new Gson().fromJson(new Gson().toJson(response.getData()), LoginModel.class);
                    PreferenceStore.getInstance().putString("sp_token", loginModel.getToken());
                    PreferenceStore.getInstance().putBoolean("sp_is_login_new", true);
                    PreferenceStore.getInstance().putString("sp_account", loginModel.getAccount());
                    // The messaging token is fetched asynchronously and posted if the fetch
                    // succeeds. The activity finishes without waiting for it, and a failed fetch
                    // is ignored.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(task -> {
                                if (!task.isSuccessful()) {
                                    return;
                                }
                                String token = task.getResult();
                                ApiClient.getInstance().postDeviceToken(token, null);
                            });
                    setResult(RESULT_OK);
                    finish();
                } else if (!isFinishing() && !isDestroyed() && activeFlag) {
                    // Any code other than 200 schedules the next poll 1000 ms later on the main
                    // looper, and each response schedules at most one follow-up.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> pollQrStatus(content), 1000);
                }
            }

            @Override
            public void onLoginError(String error) {
                if (isFinishing() || isDestroyed() || !activeFlag) return;
                // Errors are retried at the same 1 s cadence, under the same guard as successful
                // responses.
                new Handler(Looper.getMainLooper()).postDelayed(() -> pollQrStatus(content), 1000);
            }
        });
    }

    /**
     * An empty account or password moves focus to that field and sends nothing. Otherwise the
     * error text and input background are reset before the request.
     */
    private void onRegisterClick(View v) {
        if (registerPanelBinding.accountInput.getText().length() == 0) {
            registerPanelBinding.accountInput.requestFocus();
            return;
        }
        if (registerPanelBinding.passwordInput.getText().length() == 0) {
            registerPanelBinding.passwordInput.requestFocus();
            return;
        }
        registerPanelBinding.errorText.setText("");
        registerPanelBinding.accountInput.setBackgroundResource(R.drawable.shape_radius_black6);
        // An empty verification code is passed here, whereas onCodeSubmitClick sends the same
        // account and password together with the four-digit code.
        viewModel.signIn(
                this,
                registerPanelBinding.accountInput.getText().toString(),
                "",
                registerPanelBinding.passwordInput.getText().toString());
        // The observer is attached after each request and removed on its first result, so one
        // click handles one result.
        viewModel.accountResult.observe(this, result -> onRegisterResult((BaseModel) result));
    }

    /**
     * A failure keeps the user on the account panel, shows the server message inline and marks the
     * account input with the error background until the next click.
     */
    public final void onRegisterResult(BaseModel result) {
        viewModel.accountResult.removeObservers(this);
        if (result.getCode() == 200) {
            setResult(RESULT_OK);
            finish();
        } else {
            registerPanelBinding.accountInput.requestFocus();
            registerPanelBinding.errorText.setText(result.getMsg());
            registerPanelBinding.accountInput.setBackgroundResource(R.drawable.shape_radius_et_error_register);
        }
    }

    private void onPasswordLoginClick(View v) {
        if (phonePanelBinding.etAccount.getText().length() == 0) {
            phonePanelBinding.etAccount.requestFocus();
            return;
        }
        if (phonePanelBinding.etPassword.getText().length() == 0) {
            phonePanelBinding.etPassword.requestFocus();
            return;
        }
        // Both fields must be non-empty, which the checks above enforce before this request runs.
        viewModel.passwordLogin(
                this,
                phonePanelBinding.etAccount.getText().toString(),
                phonePanelBinding.etPassword.getText().toString());
        viewModel.passwordResult.observe(this, model -> onPasswordLoginResult((BaseModel) model));
    }

    /**
     * Removes the observer first so that later emissions do not trigger this handler again; a
     * failure shows a toast instead of inline text.
     */
    public final void onPasswordLoginResult(BaseModel result) {
        viewModel.passwordResult.removeObservers(this);
        if (result.getCode() == 200) {
            setResult(RESULT_OK);
            finish();
        } else {
            phonePanelBinding.etAccount.requestFocus();
            CommonUtils.showToastOnMainThread(this, result.getMsg());
        }
    }

    /**
     * The code is requested for the account typed in the account panel. codeSent and the countdown
     * are set without waiting for the request's outcome.
     */
    public final void onSendCodeClick(View v) {
        viewModel.sendCode(this, false, registerPanelBinding.accountInput.getText().toString());
        codeSent = true;
        startCodeCountdown();
    }

    /**
     * The previous timer is cancelled so only one countdown writes to the label. The resend button
     * stays disabled until onFinish.
     */
    public final void startCodeCountdown() {
        if (codeTimer != null) codeTimer.cancel();
        CommonUtils.requestKeyboard(codePanelBinding.inputCode1);
        codePanelBinding.resendText.setEnabled(false);
        codeTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds; for example, 59400 ms remaining displays
                // as 59s.
                codePanelBinding.countDownText.setText(getString(R.string.ver_code) + "  " + millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                // CountDownTimer does not tick at zero, so onFinish writes 0s explicitly.
                codePanelBinding.countDownText.setText(getString(R.string.ver_code) + "  0s");
                codePanelBinding.resendText.setEnabled(true);
            }
        }.start();
    }

    public final void onCodeSubmitClick(View v) {
        // Nothing is sent unless all four boxes hold text.
        if (codePanelBinding.inputCode1.getText().length() == 0
                || codePanelBinding.inputCode2.getText().length() == 0
                || codePanelBinding.inputCode3.getText().length() == 0
                || codePanelBinding.inputCode4.getText().length() == 0) {
            return;
        }
        // Boxes are joined in order, so 1, 2, 3 and 4 become the code "1234".
        String code = codePanelBinding.inputCode1.getText().toString()
                + codePanelBinding.inputCode2.getText().toString()
                + codePanelBinding.inputCode3.getText().toString()
                + codePanelBinding.inputCode4.getText().toString();
        viewModel.signIn(
                this,
                registerPanelBinding.accountInput.getText().toString(),
                code,
                registerPanelBinding.passwordInput.getText().toString());
        viewModel.accountResult.observe(this, result -> onCodeLoginResult((BaseModel) result));
    }

    /**
     * Handles code sign-in results from the same accountResult that onRegisterClick observes, each
     * with its own one-shot observer.
     */
    public final void onCodeLoginResult(BaseModel result) {
        viewModel.accountResult.removeObservers(this);
        if (result.getCode() == 200) {
            setResult(RESULT_OK);
            finish();
        } else {
            CommonUtils.showToastOnMainThread(this, result.getMsg());
        }
    }

    /**
     * Always returns false, so the EditText still processes the key after focus moves; Delete in a
     * box that already has text edits that box normally.
     */
    public final boolean onCodeKey(EditText current, EditText previous, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (current.getText().toString().isEmpty() && previous != null) {
                previous.requestFocus();
            }
        }
        // D-pad center refocuses the box and asks for the soft keyboard, because focus alone does
        // not open it.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            current.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(current, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return false;
    }

    public final void bindCodeWatcher(EditText current, EditText next) {
        current.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Edits that leave the box empty, such as deletions, are ignored, so focus does
                // not jump forward.
                if (s.length() == 0) return;
                if (next != null) next.requestFocus();
                if (codePanelBinding.inputCode1.getText().length() > 0
                        && codePanelBinding.inputCode2.getText().length() > 0
                        && codePanelBinding.inputCode3.getText().length() > 0
                        && codePanelBinding.inputCode4.getText().length() > 0) {
                    // Submit is enabled once all four boxes are filled; nothing in this watcher
                    // disables it again.
                    codePanelBinding.signInFinishText.setEnabled(true);
                }
                if (next == null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(current.getWindowToken(), 0);
                    }
                    codePanelBinding.signInFinishText.requestFocus();
                }
            }
        });
    }

    public final void bindKeyListener(EditText current, EditText previous) {
        current.setOnKeyListener((v, keyCode, event) -> onCodeKey(current, previous, v, keyCode, event));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back one panel. The code panel returns to the account panel only while
        // codeSent is true, and the account panel returns to the phone panel; any other case uses
        // the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (codePanelBinding.getRoot().getVisibility() == View.VISIBLE && codeSent) {
                if (codeTimer != null) codeTimer.cancel();
                codeSent = false;
                codePanelBinding.inputCode1.setText("");
                codePanelBinding.inputCode2.setText("");
                codePanelBinding.inputCode3.setText("");
                codePanelBinding.inputCode4.setText("");
                codePanelBinding.getRoot().animate().alpha(0).setDuration(300).withEndAction(this::showRegisterPanelFromCode).start();
                return true;
            }
            if (registerPanelBinding.getRoot().getVisibility() == View.VISIBLE) {
                if (codeTimer != null) codeTimer.cancel();
                codeSent = false;
                codePanelBinding.inputCode1.setText("");
                codePanelBinding.inputCode2.setText("");
                codePanelBinding.inputCode3.setText("");
                codePanelBinding.inputCode4.setText("");
                registerPanelBinding.getRoot().animate().alpha(0).setDuration(300).withEndAction(this::showPhonePanelFromRegister).start();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entering the account panel from the code panel puts the keyboard on its account input.
     */
    public final void showRegisterPanelFromCode() {
        codePanelBinding.getRoot().setVisibility(View.GONE);
        registerPanelBinding.getRoot().setAlpha(0);
        registerPanelBinding.getRoot().setVisibility(View.VISIBLE);
        registerPanelBinding.getRoot().animate().alpha(1).setDuration(300).withEndAction(this::showAccountKeyboard).start();
    }

    @Override
    public void onDestroy() {
        // Cancelling both timers prevents their callbacks from touching views after destruction,
        // and pending polls stop on their own through the isDestroyed check.
        if (qrTimer != null) {
            qrTimer.cancel();
            qrTimer = null;
        }
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Matched by the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the register in onStart, so events are only received while
        // the activity is visible.
        EventBus.getDefault().unregister(this);
    }
}
