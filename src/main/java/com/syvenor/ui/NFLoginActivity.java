/*
 * Runs a remote-control login screen with three panels under one root binding: a login panel with
 * QR, account and password tabs, a register or forgot-password form, and a six-digit code panel.
 * QR login starts in initData. A worker thread builds the QR bitmap, and postLogin polls the
 * server, re-posting itself on the main looper every second while qrLoading is true. QrExpiryTimer
 * or a switch to the account or password tab clears qrLoading, which ends the polling. The
 * register and forgot flows share the form and code panels, with resetPasswordMode choosing which
 * server calls run. Panels swap through 300 ms alpha fades whose end actions show the next panel.
 */
package com.syvenor.ui;

import android.app.Activity;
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
import com.syvenor.data.AccountRepository;
import com.syvenor.data.ApiCallback;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DebugLogger;
import com.syvenor.utils.DeviceInfo;
import com.syvenor.utils.DisplayUtils;
import com.syvenor.utils.PrefsHelper;
import com.syvenor.utils.ViewClickUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.ActivityLauncher;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LoginViewModel;

import hc.CodeBinding;
import hc.LoginBinding;
import hc.RegisterBinding;
import hc.RootBinding;

import java.util.regex.Pattern;

import mc.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qg.c_2;

import uc.HelpPageRequest;

import xyz.netfly.R;

public class NFLoginActivity extends BaseActivity<LoginViewModel, RootBinding> {

    /**
     * The three sub-bindings stay null until initViews copies them out of the root binding, and
     * every panel method here reads them.
     */
    public LoginBinding loginBinding;
    public RegisterBinding registerBinding;
    public CodeBinding codeBinding;
    /**
     * Set true only when sendCode answers 200. The back key returns from the code panel to the
     * form only while this is true.
     */
    public boolean codeSent = false;
    /**
     * The 60-second resend countdown. It is cancelled before each restart, on every way out of the
     * code step and in onDestroy.
     */
    public CountDownTimer resendTimer;
    /**
     * Holds the five-minute QrExpiryTimer for the QR on screen. A new one is made for each QR,
     * after startQrLogin has cancelled the previous one.
     */
    public CountDownTimer qrExpiryTimer;
    /**
     * Stops startQrLogin from overlapping itself and keeps the polling loop alive. It is set by
     * startQrLogin and cleared on empty QR content, on expiry, and when the account or password
     * tab is chosen.
     */
    public boolean qrLoading = false;
    /**
     * True only after showForgetPanel runs. It picks the sendCode mode and verifyReset over
     * verifyRegister. Each return to the login panel sets it back to false.
     */
    public boolean resetPasswordMode = false;

    /**
     * Called only from initViews when isNfLayout is on. It styles every button of the three panels
     * and marks the QR tab as selected, because the QR panel is the one shown first.
     */
    private void applyNfLayout() {
        CommonUtils.applyNfStyle(loginBinding.qrTab);
        CommonUtils.applyNfStyle(loginBinding.accountTab);
        CommonUtils.applyNfStyle(loginBinding.passwordTab);
        CommonUtils.applyNfStyle(loginBinding.registerButton);
        CommonUtils.applyNfStyle(loginBinding.refreshButton);
        CommonUtils.applyNfStyle(loginBinding.loginButton);
        CommonUtils.applyNfStyle(loginBinding.helpButton);
        CommonUtils.applyNfStyle(loginBinding.settingsButton);
        CommonUtils.applyNfStyle(registerBinding.submitButton);
        CommonUtils.applyNfStyle(codeBinding.resendButton);
        CommonUtils.applyNfStyle(registerBinding.backButton);
        CommonUtils.applyNfStyle(codeBinding.backButton);
        CommonUtils.applyNfStyle(codeBinding.submitButton);
        loginBinding.qrTab.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
        loginBinding.qrTabIndicator.setVisibility(View.VISIBLE);
        loginBinding.loginButton.setBackgroundResource(R.drawable.shape_login_select);
        registerBinding.submitButton.setBackgroundResource(R.drawable.shape_login_select);
        codeBinding.submitButton.setBackgroundResource(R.drawable.shape_login_select);
    }

    /**
     * Chains the six digit fields both ways. Each watcher gets the next field, so typing moves
     * focus forward. Each key listener gets the previous field, so Delete in an empty field steps
     * back. For example, typing in digit3 focuses digit4, and Delete in an empty digit4 focuses
     * digit3.
     */
    private void setupCodeEntry() {
        EditText[] digits = {codeBinding.digit1, codeBinding.digit2, codeBinding.digit3, codeBinding.digit4, codeBinding.digit5, codeBinding.digit6};
        for (int index = 0; index < digits.length - 1; index++) {
            addCodeWatcher(digits[index], digits[index + 1]);
        }
        // The last field has no next field. Its null target makes the watcher hide the keyboard
        // and focus the submit button instead.
        addCodeWatcher(digits[5], null);
        // The first field has no previous field, so Delete in an empty digit1 moves nowhere.
        bindCodeKeyListener(digits[0], null);
        for (int index = 1; index < digits.length; index++) {
            bindCodeKeyListener(digits[index], digits[index - 1]);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        throw null;
    }

    @Override
    public RootBinding createBinding() {
        return RootBinding.inflate(getLayoutInflater());
    }

    // Generates the QR code off the main thread; skipped while a QR login is already running.
    private void startQrLogin() {
        // Focus and click on the QR tab can both call this for the same move. The flag makes the
        // second call return at once.
        if (qrLoading) return;
        // Cancelling here stops an older QR's five-minute timer from clearing qrLoading and
        // showing refresh while the new QR is still valid.
        if (qrExpiryTimer != null) {
            qrExpiryTimer.cancel();
        }
        // Refresh stays hidden while a QR is being made. It comes back on empty content or when
        // QrExpiryTimer finishes.
        loginBinding.refreshButton.setVisibility(View.GONE);
        // Set before the thread starts, so a call that arrives while the bitmap is still being
        // built already returns at the guard.
        qrLoading = true;
        new Thread(this::generateQrCode).start();
    }

    /**
     * Runs on the worker thread that startQrLogin starts. Every view change goes through
     * runOnUiThread.
     */
    private void generateQrCode() {
        String qrCodeContent = CommonUtils.getQrContent();
        // With no content there is nothing to draw or poll. The flag is cleared and refresh is
        // shown so the user can try again.
        if (qrCodeContent.isEmpty()) {
            runOnUiThread(() -> {
                qrLoading = false;
                loginBinding.refreshButton.setVisibility(View.VISIBLE);
            });
            return;
        }
        // Draws a square of 315 dp each side, converted to pixels for this screen.
        Bitmap qrBitmap = CommonUtils.createQrBitmap(qrCodeContent, DisplayUtils.dpToPx(315.0F),
                DisplayUtils.dpToPx(315.0F));
        // Polling starts from this worker thread before the bitmap is posted to the UI thread.
        postLogin(qrCodeContent);
        runOnUiThread(() -> showQrCode(qrBitmap));
    }

    // Polls the server for the QR login; retries every second while the QR login is active.
    private void postLogin(String qrContent) {
        // The QR content itself is the token sent to loginWithToken. Each retry sends the same
        // content again.
        AccountRepository.getInstance().loginWithToken(qrContent, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleLoginResponse((BaseModel) obj);
            }

            @Override
            public void onError(String message) {
                // Logs whether the QR loop is still active when the call fails.
                DebugLogger.log("postLogin result: " + isQrLoading(NFLoginActivity.this));
                // A retry is scheduled only while the activity is neither finishing nor destroyed
                // and qrLoading is still true. Otherwise the loop ends here.
                if (!NFLoginActivity.this.isFinishing() && !NFLoginActivity.this.isDestroyed()) {
                    if (isQrLoading(NFLoginActivity.this)) {
                        // Waits one second on the main looper before calling postLogin again,
                        // which makes a new request with a new callback.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> retryAfterError(qrContent), 1000L);
                    }
                }
            }

            // Also checks isFinishing, isDestroyed and qrLoading first. After a tab switch or
            // expiry, even a 200 answer is dropped.
            public void handleLoginResponse(BaseModel baseModel) {
                if (!NFLoginActivity.this.isFinishing() && !NFLoginActivity.this.isDestroyed()) {
                    if (isQrLoading(NFLoginActivity.this)) {
                        // Any code other than 200 counts as not logged in yet and schedules
                        // another poll after one second.
                        if (baseModel.getCode() != 200) {
                            if (!NFLoginActivity.this.isFinishing() && !NFLoginActivity.this.isDestroyed()) {
                                if (isQrLoading(NFLoginActivity.this)) {
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> retryAfterFailure(qrContent), 1000L);
                                }
                            }
                            return;
                        }
                        // The data is serialized back to JSON and parsed as LoginModel, which
                        // turns whatever object getData returns into typed fields.
                        LoginModel loginModel = new Gson().fromJson(new Gson().toJson(baseModel.getData()), LoginModel.class);
                        // Stores the token, a true flag and the account under these preference
                        // keys before the screen closes.
                        PrefsHelper.getInstance().putString("sp_token", loginModel.getToken());
                        PrefsHelper.getInstance().putBoolean("sp_is_login_new", Boolean.TRUE);
                        PrefsHelper.getInstance().putString("sp_account", loginModel.getAccount());
                        // Passes onTokenResult to the FirebaseMessaging chain, then reports
                        // success.
                        FirebaseMessaging.o().r().d(NFLoginActivity::onTokenResult);
                        // RESULT_OK tells the caller that login worked. After finish, the
                        // isFinishing checks stop any poll still queued.
                        NFLoginActivity.this.setResult(Activity.RESULT_OK);
                        NFLoginActivity.this.finish();
                    }
                }
            }

            // Both retry helpers restart polling with the same QR content. They differ only in
            // which failure scheduled them.
            private void retryAfterError(String token) {
                NFLoginActivity.this.postLogin(token);
            }

            private void retryAfterFailure(String token) {
                NFLoginActivity.this.postLogin(token);
            }
        });
    }

    /**
     * Returns without uploading when p() is false. Otherwise it casts l() to a String and uploads
     * it with a null callback.
     */
    public static void onTokenResult(n7.j_2 task) {
        if (!task.p()) {
            return;
        }
        String token = (String) task.l();
        AccountRepository.getInstance().uploadPushToken(token, null);
    }

    /**
     * Static entry point that switches the given activity into the forgot-password flow.
     */
    public static void startForgetPassword(NFLoginActivity target) {
        target.showForgetPanel();
    }

    /**
     * Read by the polling callbacks to decide whether to keep going.
     */
    public static boolean isQrLoading(NFLoginActivity target) {
        return target.qrLoading;
    }

    /**
     * QrExpiryTimer calls this with false to end polling when the QR expires.
     */
    public static void setQrLoading(NFLoginActivity target, boolean loading) {
        target.qrLoading = loading;
    }

    /**
     * Lets QrExpiryTimer reach the refresh button on the login panel.
     */
    public static LoginBinding getLoginBinding(NFLoginActivity target) {
        return target.loginBinding;
    }

    /**
     * Used by the resend countdown callbacks to update the code panel.
     */
    public static CodeBinding getCodeBinding(NFLoginActivity target) {
        return target.codeBinding;
    }

    /**
     * Reacts only when the field is non-empty, so deleting text never moves focus. The submit
     * button is enabled here and never disabled here.
     */
    private void addCodeWatcher(EditText editText, EditText editText2) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() != 0) {
                    if (editText2 != null) {
                        editText2.requestFocus();
                    }
                    // Enables submit only when all six fields hold text. For example, with digit1
                    // to digit5 filled and digit6 empty, the button keeps its current state.
                    if (!(codeBinding.digit1.getText().length() <= 0 || codeBinding.digit2.getText().length() <= 0 || codeBinding.digit3.getText().length() <= 0 || codeBinding.digit4.getText().length() <= 0 || codeBinding.digit5.getText().length() <= 0 || codeBinding.digit6.getText().length() <= 0)) {
                        codeBinding.submitButton.setEnabled(true);
                    }
                    // A null next field marks the last digit, which closes the keyboard so the
                    // submit button can be reached by remote.
                    if (editText2 == null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) NFLoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                        codeBinding.submitButton.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * Routes key events to onCodeKey with this field and the one before it.
     */
    private void bindCodeKeyListener(EditText editText, EditText editText2) {
        editText.setOnKeyListener((view, i, keyEvent) -> onCodeKey(editText, editText2, view, i, keyEvent));
    }

    /**
     * Cancels any running countdown first, so two timers never write to the same label.
     */
    private void startResendCountdown() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }

        CommonUtils.focusWithKeyboard(codeBinding.digit1);

        // Resend stays disabled until onFinish, one minute later.
        codeBinding.resendButton.setEnabled(false);

        // 60,000 ms in total with ticks every 1,000 ms. Whole seconds come from integer division,
        // so 42,600 ms left shows 42s.
        resendTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeBinding(NFLoginActivity.this).countdownText.setText(getString(R.string.ver_code) + "  " + millisUntilFinished / 1000L + "s");
            }

            @Override
            public void onFinish() {
                // The last tick may not reach zero, so onFinish writes 0s itself and then enables
                // resend again.
                getCodeBinding(NFLoginActivity.this).countdownText.setText(getString(R.string.ver_code) + "  " + 0 + "s");
                getCodeBinding(NFLoginActivity.this).resendButton.setEnabled(true);
            }
        };
        resendTimer.start();
    }

    @Override
    public void initViews() {
        loginBinding = binding.qrBinding;
        registerBinding = binding.registerBinding;
        codeBinding = binding.codeBinding;
        // When the device language string contains "ar", the three tab indicators get
        // setDirection(3).
        if (DeviceInfo.getInstance().getLanguage().contains("ar")) {
            loginBinding.qrTabIndicator.setDirection(3);
            loginBinding.accountTabIndicator.setDirection(3);
            loginBinding.passwordTabIndicator.setDirection(3);
        }

        // Posting waits until the view is laid out before giving the QR tab its first focus.
        loginBinding.qrTab.post(() -> focusAccountField());
        if (AppConfig.getInstance().isNfLayout) {
            applyNfLayout();
        }
        // The debug banner stays visible only in the "rogue" build flavor.
        if (!DisplayUtils.getBuildFlavor().equals("rogue")) {
            loginBinding.debugBanner.setVisibility(View.GONE);
        }
    }

    private void focusAccountField() {
        loginBinding.qrTab.requestFocus();
    }

    @Override
    public void initData() {
        // Starts the first QR login after the base class's own setup.
        super.initData();
        startQrLogin();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // The refresh button restarts QR login and puts focus back on the QR tab.
        loginBinding.refreshButton.setOnClickListener(this::focusQrLogin);
        loginBinding.settingsButton.setOnClickListener(this::openSettings);
        loginBinding.registerButton.setOnClickListener(this::showRegisterView);
        loginBinding.helpButton.setOnClickListener(this::onHelpClick);

        codeBinding.backButton.setOnClickListener(this::cancelCodeEntry);
        registerBinding.backButton.setOnClickListener(this::cancelRegisterEntry);

        // The four submit-type buttons are wired through setSafeClick instead of a plain click
        // listener.
        ViewClickUtils.setSafeClick(registerBinding.submitButton, this::onRegisterSubmit);
        ViewClickUtils.setSafeClick(loginBinding.loginButton, this::onLoginSubmit);
        ViewClickUtils.setSafeClick(codeBinding.resendButton, this::onResendCode);
        ViewClickUtils.setSafeClick(codeBinding.submitButton, this::onVerifyCodeSubmit);

        // The code fields are chained once here. Their text is cleared on the way out of the code
        // step, but the listeners stay.
        setupCodeEntry();

        loginBinding.qrTab.setOnFocusChangeListener(this::onQrTabFocusChange);
        loginBinding.qrTab.setOnClickListener(this::onQrTabClick);
        loginBinding.accountTab.setOnFocusChangeListener(this::onAccountTabFocusChange);
        loginBinding.accountTab.setOnClickListener(this::onAccountTabClick);
        loginBinding.passwordTab.setOnFocusChangeListener(this::onPasswordTabFocusChange);
        loginBinding.passwordTab.setOnClickListener(this::onPasswordTabClick);

        // Each key handler below is bound to the view on the same line. Enter on the refresh
        // button focuses the QR tab. Enter on the account input, password input, login button or
        // help button focuses the account tab. Enter on the register button focuses the password
        // tab.
        loginBinding.refreshButton.setOnKeyListener(this::onQrTabKey);
        loginBinding.accountInput.setOnKeyListener(this::onAccountTabKey);
        loginBinding.passwordInput.setOnKeyListener(this::onPasswordFieldKey);
        loginBinding.loginButton.setOnKeyListener(this::onEmailFieldKey);
        loginBinding.helpButton.setOnKeyListener(this::onPhoneFieldKey);
        loginBinding.settingsButton.setOnKeyListener(NFLoginActivity::isSubmitKey);
        loginBinding.registerButton.setOnKeyListener(this::onPasswordTabKey);
    }

    /**
     * Stops the countdown, clears codeSent and all six digits so the next code starts empty, then
     * fades the code panel out and returns to the login panel.
     */
    private void cancelCodeEntry(View view) {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        codeSent = false;

        codeBinding.digit1.setText("");
        codeBinding.digit2.setText("");
        codeBinding.digit3.setText("");
        codeBinding.digit4.setText("");
        codeBinding.digit5.setText("");
        codeBinding.digit6.setText("");
        codeBinding.getRoot().animate().alpha(0.0f).setDuration(300L)
                .withEndAction(() -> showLoginPanel()).start();
    }

    /**
     * Does the same cleanup as cancelCodeEntry but fades out the form panel. The code fields are
     * cleared too, because the code step may already have run.
     */
    private void cancelRegisterEntry(View view) {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        codeSent = false;

        codeBinding.digit1.setText("");
        codeBinding.digit2.setText("");
        codeBinding.digit3.setText("");
        codeBinding.digit4.setText("");
        codeBinding.digit5.setText("");
        codeBinding.digit6.setText("");

        registerBinding.getRoot().animate().alpha(0.0f).setDuration(300L)
                .withEndAction(() -> showLoginFromRegister()).start();
    }

    /**
     * Leaves reset mode, hides the form container and the code panel, and fades the login panel
     * in. The end action restarts QR login when the NF layout is on.
     */
    public final void showLoginPanel() {
        resetPasswordMode = false;
        binding.formContainer.setVisibility(View.GONE);
        codeBinding.getRoot().setVisibility(View.INVISIBLE);

        loginBinding.getRoot().setAlpha(0.0f);
        loginBinding.getRoot().setVisibility(View.VISIBLE);
        loginBinding.getRoot().animate().alpha(1.0f).setDuration(300L).withEndAction(() -> showQrLoginState()).start();
    }

    /**
     * With the NF layout, this restarts QR login and resets all three tabs to the QR-selected
     * look. Without it, only focus moves.
     */
    private void showQrLoginState() {
        loginBinding.qrTab.requestFocus();
        if (AppConfig.getInstance().isNfLayout) {
            startQrLogin();
            loginBinding.qrTab.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.qrTabIndicator.setVisibility(View.VISIBLE);
            loginBinding.accountTab.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.accountTabIndicator.setVisibility(View.INVISIBLE);
            loginBinding.passwordTab.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.passwordTabIndicator.setVisibility(View.INVISIBLE);
            loginBinding.qrPanel.setVisibility(View.VISIBLE);
            loginBinding.accountPanel.setVisibility(View.GONE);
            loginBinding.passwordPanel.setVisibility(View.GONE);
        }
    }

    /**
     * End step of showForgetPanel. The form is emptied by resetRegisterForm only after the fade-in
     * completes.
     */
    private void showRegisterPanel() {
        loginBinding.getRoot().setVisibility(View.INVISIBLE);

        registerBinding.getRoot().setAlpha(0.0f);
        registerBinding.getRoot().setVisibility(View.VISIBLE);
        registerBinding.getRoot().animate().alpha(1.0f).setDuration(300L).withEndAction(() -> resetRegisterForm()).start();
    }

    /**
     * Clears both inputs and the error text and swaps the error drawables back to normal. It then
     * raises the keyboard on the username field and shows the form container.
     */
    private void clearRegisterFields() {
        registerBinding.usernameInput.setText("");
        registerBinding.passwordInput.setText("");
        registerBinding.errorText.setText("");
        registerBinding.usernameInput.setBackgroundResource(R.drawable.shape_radius_black6);
        registerBinding.passwordInput.setBackgroundResource(R.drawable.shape_radius_black6);
        CommonUtils.focusWithKeyboard(registerBinding.usernameInput);
        binding.formContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A click on refresh starts a new QR. If the previous run is still active, the qrLoading guard
     * ignores it.
     */
    private void focusQrLogin(View view) {
        startQrLogin();
        loginBinding.qrTab.requestFocus();
    }

    /**
     * Runs on the UI thread after the bitmap is ready. The expiry timer lasts 5 × 60 × 1000 =
     * 300,000 ms, and its ticks do nothing.
     */
    private void showQrCode(Bitmap bitmap) {
        loginBinding.qrImage.setImageBitmap(bitmap);

        qrExpiryTimer = new QrExpiryTimer(this, 5 * 60 * 1000L, 1000L);
        qrExpiryTimer.start();
    }

    private void openSettings(View view) {
        ActivityLauncher.startSettings(this);
    }

    /**
     * Puts register wording on both the form and code panels, then fades the login panel out.
     * resetPasswordMode is left as it is.
     */
    private void showRegisterView(View view) {
        registerBinding.titleText.setText(getString(R.string.new_to_app));
        registerBinding.hintText.setText(getString(R.string.new_to_app_hint));
        registerBinding.submitButton.setText(getString(R.string.create_count));

        codeBinding.titleText.setText(getString(R.string.new_to_app));
        codeBinding.hintText.setText(getString(R.string.new_to_app_hint));

        loginBinding.getRoot().animate().alpha(0.0f).setDuration(300L)
                .withEndAction(() -> showRegisterAfterFade()).start();
    }

    /**
     * Hides the form, fades the code panel in, and only then starts the resend countdown, which
     * also focuses digit1.
     */
    public final void showCodePanel() {
        registerBinding.getRoot().setVisibility(View.GONE);
        codeBinding.getRoot().setAlpha(0.0f);
        codeBinding.getRoot().setVisibility(View.VISIBLE);
        codeBinding.getRoot().animate().alpha(1.0f).setDuration(300L)
                .withEndAction(() -> startResendCountdown()).start();
    }

    public final void onHelpClick(View view) {
        ActivityLauncher.startHelpPage(this, new HelpPageRequest(this));
    }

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With the code panel visible but codeSent false, this case is skipped and the
            // form-panel check runs next.
            if (codeBinding.getRoot().getVisibility() == View.VISIBLE && codeSent) {
                if (resendTimer != null) {
                    resendTimer.cancel();
                }
                codeSent = false;

                codeBinding.digit1.setText("");
                codeBinding.digit2.setText("");
                codeBinding.digit3.setText("");
                codeBinding.digit4.setText("");
                codeBinding.digit5.setText("");
                codeBinding.digit6.setText("");
                codeBinding.getRoot().animate().alpha(0.0f).setDuration(300L)
                        .withEndAction(() -> showRegisterFromCode()).start();
                return true;
            }
            if (registerBinding.getRoot().getVisibility() == View.VISIBLE) {
                if (resendTimer != null) {
                    resendTimer.cancel();
                }
                codeSent = false;

                // Unlike the code-panel case, the username and password are cleared too, since
                // this leaves the whole flow.
                registerBinding.usernameInput.setText("");
                registerBinding.passwordInput.setText("");
                codeBinding.digit1.setText("");
                codeBinding.digit2.setText("");
                codeBinding.digit3.setText("");
                codeBinding.digit4.setText("");
                codeBinding.digit5.setText("");
                codeBinding.digit6.setText("");

                registerBinding.getRoot().animate().alpha(0.0f).setDuration(300L)
                        .withEndAction(() -> showLoginFromForget()).start();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * End action of showRegisterPanel in the forgot flow. It does the same reset as
     * clearRegisterFields.
     */
    private void resetRegisterForm() {
        registerBinding.usernameInput.setText("");
        registerBinding.passwordInput.setText("");
        registerBinding.errorText.setText("");
        registerBinding.usernameInput.setBackgroundResource(R.drawable.shape_radius_black6);
        registerBinding.passwordInput.setBackgroundResource(R.drawable.shape_radius_black6);
        CommonUtils.focusWithKeyboard(registerBinding.usernameInput);
        binding.formContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Sets reset mode before anything else, so sendCode and the code submit both take the reset
     * path. It then puts forgot-password wording on both panels and fades to the form.
     */
    private void showForgetPanel() {
        resetPasswordMode = true;
        registerBinding.titleText.setText(getString(R.string.forget_pwd));
        registerBinding.hintText.setText(getString(R.string.forget_pwd_hint));
        registerBinding.submitButton.setText(getString(R.string.next));
        codeBinding.titleText.setText(getString(R.string.reset_your_pwd));
        codeBinding.hintText.setText(getString(R.string.reset_your_pwd_hint));

        loginBinding.getRoot().animate().alpha(0.0f).setDuration(300L)
                .withEndAction(() -> showRegisterPanel()).start();
    }

    @Override
    public Class getViewModelClass() {
        return LoginViewModel.class;
    }

    @Override
    public void onStart() {
        // Paired with the call in onStop on the same c_2.c() instance, with this activity as the
        // argument.
        super.onStart();
        c_2.c().q(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        c_2.c().t(this);
    }
    /**
     * Bound to the settings button. It consumes direction keys, DPAD_DOWN and Enter on key-down,
     * so none of them move focus away. Any other key returns false.
     */
    public static boolean isSubmitKey(View view, int keyCode, KeyEvent keyEvent) {
        if (CommonUtils.isDirectionKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return CommonUtils.isEnterKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
    }
    // Delete on an empty digit moves back; the center key opens the keyboard for the digit.
    public final boolean onCodeKey(EditText editText,EditText editText2,View view, int i, KeyEvent keyEvent) {
        // Acts only on key-down in an empty field that has a previous field. Delete in a field
        // that holds a digit erases it as usual.
        if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN && editText.getText().toString().isEmpty() && editText2 != null) {
            editText2.requestFocus();
        }
        if (i == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            editText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        // Always returns false, so the EditText still handles the key itself.
        return false;
    }
    /**
     * An empty username or password gets focus and stops the submit before any format check.
     */
    public final void onRegisterSubmit(View view) {
        if (registerBinding.usernameInput.getText().length() == 0) {
            registerBinding.usernameInput.requestFocus();
            return;
        }
        if (registerBinding.passwordInput.getText().length() == 0) {
            registerBinding.passwordInput.requestFocus();
            return;
        }
        // The password must be 6 to 16 ASCII letters or digits with at least one of each. "abc123"
        // passes, "abcdef" fails for lack of a digit, and "abc12" fails at length 5.
        if (!Pattern.compile("^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d]{6,16}$").matcher(registerBinding.passwordInput.getText().toString()).matches()) {
            registerBinding.errorText.setText(getString(R.string.password_error));
            registerBinding.passwordInput.setBackgroundResource(R.drawable.shape_radius_et_error_register);
            return;
        }
        // Clears any earlier error look before the code request goes out.
        registerBinding.errorText.setText("");
        registerBinding.usernameInput.setBackgroundResource(R.drawable.shape_radius_black6);
        registerBinding.passwordInput.setBackgroundResource(R.drawable.shape_radius_black6);
        ((LoginViewModel) viewModel).sendCode(this, resetPasswordMode, registerBinding.usernameInput.getText().toString());
        ((LoginViewModel) viewModel).registerResult.d(this, model -> onSendCodeResult((BaseModel) model));
    }
    /**
     * Calls registerResult.j(this) before reading the answer, undoing the d call made in
     * onRegisterSubmit.
     */
    public final void onSendCodeResult(BaseModel baseModel) {
        ((LoginViewModel) viewModel).registerResult.j(this);
        // On 200, codeSent is set and the form fades into the code panel.
        if (baseModel.getCode() == 200) {
            codeSent = true;
            registerBinding.getRoot().animate().alpha(0.0f).setDuration(300L)
                    .withEndAction(() -> showCodePanel()).start();
            return;
        }
        // Any other code keeps the form on screen with the server message and marks the username
        // as the field in error.
        registerBinding.usernameInput.requestFocus();
        registerBinding.errorText.setText(baseModel.getMsg());
        registerBinding.usernameInput.setBackgroundResource(R.drawable.shape_radius_et_error_register);
    }
    /**
     * Both fields must be non-empty. Focus goes to the first empty one and nothing is sent.
     */
    public final void onLoginSubmit(View view) {
        if (loginBinding.accountInput.getText().length() == 0) {
            loginBinding.accountInput.requestFocus();
            return;
        }
        if (loginBinding.passwordInput.getText().length() == 0) {
            loginBinding.passwordInput.requestFocus();
            return;
        }
        ((LoginViewModel) viewModel).login(this, loginBinding.accountInput.getText().toString(), loginBinding.passwordInput.getText().toString());
        ((LoginViewModel) viewModel).loginResult.d(this, model -> onLoginResult((BaseModel) model));
    }
    /**
     * Calls loginResult.j(this) first, then either finishes through completeLogin or marks both
     * inputs as errors with the server message.
     */
    public final void onLoginResult(BaseModel baseModel) {
        ((LoginViewModel) viewModel).loginResult.j(this);
        if (baseModel.getCode() == 200) {
            completeLogin();
            return;
        }
        loginBinding.loginError.setText(baseModel.getMsg());
        loginBinding.accountInput.setBackgroundResource(R.drawable.shape_radius_et_error_nf);
        loginBinding.passwordInput.setBackgroundResource(R.drawable.shape_radius_et_error_nf);
    }
    /**
     * Sends again with the same username and mode as the first request and restarts the one-minute
     * countdown.
     */
    public final void onResendCode(View view) {
        ((LoginViewModel) viewModel).sendCode(this, resetPasswordMode, registerBinding.usernameInput.getText().toString());
        startResendCountdown();
    }
    /**
     * On success it shows a toast, then clicks the back button, which runs cancelCodeEntry and
     * returns to the login panel.
     */
    public final void onVerifyResetResult(BaseModel baseModel) {
        ((LoginViewModel) viewModel).verifyResetResult.j(this);
        if (baseModel.getCode() != 200) {
            CommonUtils.showToast(this, baseModel.getMsg());
            return;
        }
        CommonUtils.showToast(this, getString(R.string.reset_pwd_success));
        codeBinding.backButton.performClick();
    }
    /**
     * A 200 answer ends the screen through completeLogin. Any other code only shows the server
     * message.
     */
    public final void onVerifyRegisterResult(BaseModel baseModel) {
        ((LoginViewModel) viewModel).verifyRegisterResult.j(this);
        if (baseModel.getCode() == 200) {
            completeLogin();
            return;
        }
        CommonUtils.showToast(this, baseModel.getMsg());
    }
    /**
     * Does nothing unless all six fields hold text. The code is joined from digit1 to digit6 in
     * order, so 4, 0, 7, 1, 9, 2 gives "407192". It is sent with the username and password from
     * the form.
     */
    public final void onVerifyCodeSubmit(View view) {
        if (codeBinding.digit1.getText().length() != 0 && codeBinding.digit2.getText().length() != 0 && codeBinding.digit3.getText().length() != 0 && codeBinding.digit4.getText().length() != 0 && codeBinding.digit5.getText().length() != 0 && codeBinding.digit6.getText().length() != 0) {
            String str = codeBinding.digit1.getText().toString() + codeBinding.digit2.getText().toString() + codeBinding.digit3.getText().toString() + codeBinding.digit4.getText().toString() + codeBinding.digit5.getText().toString() + codeBinding.digit6.getText().toString();
            if (resetPasswordMode) {
                ((LoginViewModel) viewModel).verifyReset(this, registerBinding.usernameInput.getText().toString(), str, registerBinding.passwordInput.getText().toString());
                ((LoginViewModel) viewModel).verifyResetResult.d(this, model -> onVerifyResetResult((BaseModel) model));
                return;
            }
            ((LoginViewModel) viewModel).verifyRegister(this, registerBinding.usernameInput.getText().toString(), str, registerBinding.passwordInput.getText().toString());
            ((LoginViewModel) viewModel).verifyRegisterResult.d(this, model -> onVerifyRegisterResult((BaseModel) model));
        }
    }
    /**
     * The indicator follows focus. Gaining focus also starts QR login, which the qrLoading guard
     * ignores if already running, and shows only the QR panel.
     */
    public final void onQrTabFocusChange(View view, boolean z) {
        loginBinding.qrTabIndicator.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        if (z) {
            startQrLogin();
            loginBinding.qrPanel.setVisibility(View.VISIBLE);
            loginBinding.accountPanel.setVisibility(View.GONE);
            loginBinding.passwordPanel.setVisibility(View.GONE);
        }
    }
    /**
     * In the NF layout, the click also sets the tab backgrounds, which the focus handler does not.
     */
    public final void onQrTabClick(View view) {
        loginBinding.qrTab.requestFocus();
        if (AppConfig.getInstance().isNfLayout) {
            startQrLogin();
            loginBinding.qrTab.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.qrTabIndicator.setVisibility(View.VISIBLE);
            loginBinding.accountTab.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.accountTabIndicator.setVisibility(View.INVISIBLE);
            loginBinding.passwordTab.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.passwordTabIndicator.setVisibility(View.INVISIBLE);
            loginBinding.qrPanel.setVisibility(View.VISIBLE);
            loginBinding.accountPanel.setVisibility(View.GONE);
            loginBinding.passwordPanel.setVisibility(View.GONE);
        }
    }
    /**
     * Gaining focus clears qrLoading, so the next poll result or retry stops the loop, and shows
     * only the account panel.
     */
    public final void onAccountTabFocusChange(View view, boolean z) {
        loginBinding.accountTabIndicator.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        if (z) {
            qrLoading = false;
            if (resendTimer != null) {
                resendTimer.cancel();
                resendTimer = null;
            }
            loginBinding.qrPanel.setVisibility(View.GONE);
            loginBinding.accountPanel.setVisibility(View.VISIBLE);
            loginBinding.passwordPanel.setVisibility(View.GONE);
        }
    }
    /**
     * Repeats the focus handler's work and, in the NF layout, gives this tab the selected
     * background.
     */
    public final void onAccountTabClick(View view) {
        loginBinding.accountTab.requestFocus();
        if (AppConfig.getInstance().isNfLayout) {
            qrLoading = false;
            if (resendTimer != null) {
                resendTimer.cancel();
                resendTimer = null;
            }
            loginBinding.qrTab.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.qrTabIndicator.setVisibility(View.INVISIBLE);
            loginBinding.accountTab.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.accountTabIndicator.setVisibility(View.VISIBLE);
            loginBinding.passwordTab.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.passwordTabIndicator.setVisibility(View.INVISIBLE);
            loginBinding.qrPanel.setVisibility(View.GONE);
            loginBinding.accountPanel.setVisibility(View.VISIBLE);
            loginBinding.passwordPanel.setVisibility(View.GONE);
        }
    }
    /**
     * Same as the account tab, but shows only the password panel.
     */
    public final void onPasswordTabFocusChange(View view, boolean z) {
        loginBinding.passwordTabIndicator.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        if (z) {
            qrLoading = false;
            if (resendTimer != null) {
                resendTimer.cancel();
                resendTimer = null;
            }
            loginBinding.qrPanel.setVisibility(View.GONE);
            loginBinding.accountPanel.setVisibility(View.GONE);
            loginBinding.passwordPanel.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Click version of the password tab switch, with backgrounds set only in the NF layout.
     */
    public final void onPasswordTabClick(View view) {
        loginBinding.passwordTab.requestFocus();
        if (AppConfig.getInstance().isNfLayout) {
            qrLoading = false;
            if (resendTimer != null) {
                resendTimer.cancel();
                resendTimer = null;
            }
            loginBinding.qrTab.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.qrTabIndicator.setVisibility(View.INVISIBLE);
            loginBinding.accountTab.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.accountTabIndicator.setVisibility(View.INVISIBLE);
            loginBinding.passwordTab.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.passwordTabIndicator.setVisibility(View.VISIBLE);
            loginBinding.qrPanel.setVisibility(View.GONE);
            loginBinding.accountPanel.setVisibility(View.GONE);
            loginBinding.passwordPanel.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Bound to the refresh button. It consumes up, down and direction keys, and Enter moves focus
     * to the QR tab.
     */
    public final boolean onQrTabKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_UP) {
            return true;
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        }
        if (CommonUtils.isDirectionKey(i) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (!CommonUtils.isEnterKey(i) || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        loginBinding.qrTab.requestFocus();
        return true;
    }
    /**
     * Bound to the account input. It consumes up and direction keys, and any other key except
     * Enter returns false so typing reaches the field.
     */
    public final boolean onAccountTabKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_UP) {
            return true;
        }
        if (CommonUtils.isDirectionKey(i) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (!CommonUtils.isEnterKey(i) || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        loginBinding.accountTab.requestFocus();
        return true;
    }
    /**
     * Bound to the password input. Enter sends focus back to the account tab.
     */
    public final boolean onPasswordFieldKey(View view, int i, KeyEvent keyEvent) {
        if (CommonUtils.isDirectionKey(i) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (!CommonUtils.isEnterKey(i) || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        loginBinding.accountTab.requestFocus();
        return true;
    }
    /**
     * Bound to the login button. Enter moves focus to the account tab and does not submit.
     */
    public final boolean onEmailFieldKey(View view, int i, KeyEvent keyEvent) {
        if (CommonUtils.isDirectionKey(i) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (!CommonUtils.isEnterKey(i) || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        loginBinding.accountTab.requestFocus();
        return true;
    }
    /**
     * Bound to the help button. Direction keys and DPAD_DOWN are consumed, and Enter focuses the
     * account tab.
     */
    public final boolean onPhoneFieldKey(View view, int i, KeyEvent keyEvent) {
        if (CommonUtils.isDirectionKey(i) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (i == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (!CommonUtils.isEnterKey(i) || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        loginBinding.accountTab.requestFocus();
        return true;
    }
    /**
     * Bound to the register button. Direction, up and down keys are consumed, and Enter focuses
     * the password tab.
     */
    public final boolean onPasswordTabKey(View view, int i, KeyEvent keyEvent) {
        if (CommonUtils.isDirectionKey(i) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (i == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (i == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (!CommonUtils.isEnterKey(i) || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        loginBinding.passwordTab.requestFocus();
        return true;
    }
    /**
     * Shared ending for password and register logins. Unlike the QR path, it writes no preferences
     * here.
     */
    private void completeLogin() {
        FirebaseMessaging.o().r().d(NFLoginActivity::onTokenResult);
        setResult(Activity.RESULT_OK);
        finish();
    }
    /**
     * End action of showLoginFromForget. It restores the QR-selected state like showQrLoginState.
     */
    public final void showLoginQrAfterFade() {
        loginBinding.qrTab.requestFocus();
        if (AppConfig.getInstance().isNfLayout) {
            startQrLogin();
            loginBinding.qrTab.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.qrTabIndicator.setVisibility(View.VISIBLE);
            loginBinding.accountTab.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.accountTabIndicator.setVisibility(View.INVISIBLE);
            loginBinding.passwordTab.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.passwordTabIndicator.setVisibility(View.INVISIBLE);
            loginBinding.qrPanel.setVisibility(View.VISIBLE);
            loginBinding.accountPanel.setVisibility(View.GONE);
            loginBinding.passwordPanel.setVisibility(View.GONE);
        }
    }
    /**
     * End action of showRegisterView. It shows the form and clears it only after the fade-in.
     */
    public final void showRegisterAfterFade() {
        loginBinding.getRoot().setVisibility(View.INVISIBLE);

        registerBinding.getRoot().setAlpha(0.0f);
        registerBinding.getRoot().setVisibility(View.VISIBLE);
        registerBinding.getRoot().animate().alpha(1.0f).setDuration(300L).withEndAction(() -> clearRegisterFields()).start();
    }
    /**
     * End action of showRegisterFromCode. It focuses the username without clearing the form, so
     * the user can edit it and request a new code.
     */
    public final void focusRegisterAccount() {
        CommonUtils.focusWithKeyboard(registerBinding.usernameInput);
    }
    /**
     * Back from the code panel. The form keeps its username and password.
     */
    public final void showRegisterFromCode() {
        codeBinding.getRoot().setVisibility(View.INVISIBLE);

        registerBinding.getRoot().setAlpha(0.0f);
        registerBinding.getRoot().setVisibility(View.VISIBLE);
        registerBinding.getRoot().animate().alpha(1.0f).setDuration(300L).withEndAction(() -> focusRegisterAccount()).start();
    }
    /**
     * Leaves reset mode and hides the form container before fading the login panel in.
     */
    public final void showLoginFromRegister() {
        resetPasswordMode = false;
        binding.formContainer.setVisibility(View.GONE);
        registerBinding.getRoot().setVisibility(View.INVISIBLE);

        loginBinding.getRoot().setAlpha(0.0f);
        loginBinding.getRoot().setVisibility(View.VISIBLE);
        loginBinding.getRoot().animate().alpha(1.0f).setDuration(300L).withEndAction(() -> showLoginQrPanel()).start();
    }
    /**
     * End action of showLoginFromRegister. In the NF layout, it restarts QR login and selects the
     * QR tab.
     */
    public final void showLoginQrPanel() {
        loginBinding.qrTab.requestFocus();
        if (AppConfig.getInstance().isNfLayout) {
            startQrLogin();
            loginBinding.qrTab.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.qrTabIndicator.setVisibility(View.VISIBLE);
            loginBinding.accountTab.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.accountTabIndicator.setVisibility(View.INVISIBLE);
            loginBinding.passwordTab.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.passwordTabIndicator.setVisibility(View.INVISIBLE);
            loginBinding.qrPanel.setVisibility(View.VISIBLE);
            loginBinding.accountPanel.setVisibility(View.GONE);
            loginBinding.passwordPanel.setVisibility(View.GONE);
        }
    }
    /**
     * Reached by back on the form panel. It leaves reset mode and fades the login panel in, with
     * QR login restarted afterwards.
     */
    public final void showLoginFromForget() {
        registerBinding.getRoot().setVisibility(View.INVISIBLE);
        resetPasswordMode = false;
        binding.formContainer.setVisibility(View.GONE);

        loginBinding.getRoot().setAlpha(0.0f);
        loginBinding.getRoot().setVisibility(View.VISIBLE);
        loginBinding.getRoot().animate().alpha(1.0f).setDuration(300L).withEndAction(() -> showLoginQrAfterFade()).start();
    }
}
