/*
 * Drives a three-panel sign-in screen: a login panel, a register panel used for password reset,
 * and a six-box verification-code panel, swapped by 300 ms fade animations. Login submits email
 * and password through LoginViewModel. A 404 reply requests a verification code and moves to the
 * code panel to register the account. The forgot-password button sets isResetPasswordFlow and
 * opens the register panel, so the same code panel then resets the password. Each request observes
 * a LiveData result, and its handler removes those observers before acting. A 60-second resend
 * lock starts once the code panel has faded in, and the back button, the back key and onDestroy
 * cancel it.
 */
package com.syvenor.ui.login;

import databinding.ActivityRogueLoginBinding;
import databinding.LoginBinding;
import databinding.RegisterBinding;
import databinding.VerificationBinding;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import app.api.ApiClient;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.AppConfig2;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.ClickUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LoginViewModel;

import java.util.regex.Pattern;

import xyz.netfly.R;

/**
 * Uses the inherited binding and viewModel fields. The three panel bindings below stay null until
 * initListeners runs initBindingAndTheme, and every handler here assumes that has already
 * happened.
 */
public class RogueLoginActivity extends BaseActivity<LoginViewModel, ActivityRogueLoginBinding> {

    /**
     * Sub-bindings for the login, verification-code and register panels, taken from the root
     * binding; only their visibility and alpha are switched, nothing is inflated again.
     */
    public LoginBinding loginBinding;
    public VerificationBinding verificationBinding;
    public RegisterBinding registerBinding;

    public CountDownTimer  backupTimer;
    /**
     * Shared by every path into and out of the code panel: startResendCountdown replaces it, and
     * leaving the panel or destroying the activity cancels it.
     */
    public CountDownTimer resendTimer;

    // True while the verification panel belongs to the reset-password flow rather than registration
    public boolean isResetPasswordFlow = false;


    /**
     * Moves focus from one code box to the next as soon as a character lands in it. initListeners
     * wires digit1 through digit6 as a chain, and the last box passes null so it hides the
     * keyboard and focuses submit instead.
     */
    private void addCodeDigitWatcher(final EditText currentDigit, final EditText nextDigit) {
        currentDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing a box also fires this, including the bulk setText("") resets on back.
                // Returning here stops those resets from pushing focus forward.
                if (s.length() == 0) { return;  }

                if (nextDigit != null) { nextDigit.requestFocus();  }

                // Enables submit once all six boxes hold text, in whatever order they were filled.
                // submitVerificationCode repeats this check itself, so this line only affects the
                // button state.
                if (verificationBinding.digit1.getText().length() > 0 && verificationBinding.digit2.getText().length() > 0 && verificationBinding.digit3.getText().length() > 0 && verificationBinding.digit4.getText().length() > 0 && verificationBinding.digit5.getText().length() > 0 && verificationBinding.digit6.getText().length() > 0) {
                    verificationBinding.submitButton.setEnabled(true);
                }

                // Only digit6 is registered with a null successor, so this branch runs for the
                // final box alone.
                if (nextDigit == null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentDigit.getWindowToken(), 0);
                    }

                    verificationBinding.submitButton.requestFocus();
                }
            }
        });
    }


    /**
     * Handles hardware and D-pad keys on a code box. Delete in an already empty box steps focus
     * back one box, and D-pad centre refocuses the box and asks for the soft keyboard. Returning
     * false leaves the event to the EditText, so delete in a non-empty box still erases its
     * character.
     */
    private void addCodeKeyListener(final EditText currentDigit, final EditText previousDigit) {
        currentDigit.setOnKeyListener((v, keyCode, event) -> {
            // Emptiness is checked on key down, so the first delete erases this box's digit and
            // only a second delete moves back. digit1 is passed a null previous box and stays put.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && currentDigit.getText().toString().isEmpty()) {
                if (previousDigit != null) { previousDigit.requestFocus();  }
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                currentDigit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.showSoftInput(currentDigit, InputMethodManager.SHOW_IMPLICIT);
                }
            }

            return false;
        });
    }


    /**
     * Asks for the push token asynchronously and starts HomeActivity without waiting for it. The
     * upload runs whenever the token task completes, and a failed task is simply ignored. finish()
     * removes this screen so back from home does not land here.
     */
    private void navigateToHome() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) { return;  }

            String token = task.getResult();
            ApiClient.getInstance().uploadPushToken(token,null);
        });

        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }


    private void focusLoginField() {
        CommonUtils.focusAndShowKeyboard(loginBinding.emailInput);
    }


    /**
     * End action of the back-key fade-out. In the reset flow the code panel was opened from the
     * register panel, otherwise from login, so the flag picks which panel fades back in. The flag
     * itself is not changed here.
     */
    private void returnToPreviousPanel() {
        if (isResetPasswordFlow) {
            verificationBinding.getRoot().setVisibility(View.INVISIBLE);
            registerBinding.getRoot().setAlpha(0f);
            registerBinding.getRoot().setVisibility(View.VISIBLE);

            registerBinding.getRoot().animate().alpha(1f).setDuration(300).withEndAction(this::focusRegisterEmail).start();
        } else {
            verificationBinding.getRoot().setVisibility(View.INVISIBLE);
            loginBinding.getRoot().setAlpha(0f);
            loginBinding.getRoot().setVisibility(View.VISIBLE);

            loginBinding.getRoot().animate().alpha(1f).setDuration(300).withEndAction(this::focusLoginField).start();
        }
    }



    /**
     * Restarts the 60 s resend lock. Any running timer is cancelled first so two timers never
     * write the label at once. The method then focuses the first box, disables resend and
     * re-enables it in onFinish.
     */
    private void startResendCountdown() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }

        CommonUtils.focusAndShowKeyboard(verificationBinding.digit1);

        verificationBinding.resendButton.setEnabled(false);

        resendTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division drops the remainder: with 42,300 ms left the label ends in
                // "42s".
                verificationBinding.resendCountdownText.setText(getString(R.string.ver_code) + "  " + (millisUntilFinished / 1000) + "s");

            }


            @Override
            public void onFinish() {
                verificationBinding.resendCountdownText.setText(getString(R.string.ver_code) + "  " + "0s");
                verificationBinding.resendButton.setEnabled(true);
            }


        }.start();
    }

    @Override
    public ActivityRogueLoginBinding createViewBinding() {
        return ActivityRogueLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class getViewModelClass() {
        return LoginViewModel.class;
    }



    /**
     * Cancel button on the register panel. It clears reset mode, stops the resend timer, empties
     * the fields and error styling, then fades out into showLoginPanel. Clearing the flag matters
     * because the back key and submit both read it later.
     */
    private void resetRegisterForm(View v) {
        isResetPasswordFlow = false;
        if (resendTimer != null) {
            resendTimer.cancel();
        }

        registerBinding.emailInput.setText("");
        registerBinding.passwordInput.setText("");
        registerBinding.errorText.setText("");
        registerBinding.errorText.setVisibility(View.GONE);
        registerBinding.emailInput.setBackgroundResource(R.drawable.shape_radius_black6);
        registerBinding.passwordInput.setBackgroundResource(R.drawable.shape_radius_black6);

        registerBinding.getRoot().animate().alpha(0f).setDuration(300).withEndAction(this::showLoginPanel).start();
    }

    /**
     * End action of showRegisterPanel, so every entry to the register panel starts with empty
     * fields and default borders, with email focused and the keyboard shown.
     */
    public final void resetRegisterFormState() {
        registerBinding.emailInput.setText("");
        registerBinding.passwordInput.setText("");
        registerBinding.errorText.setText("");
        registerBinding.errorText.setVisibility(View.GONE);
        registerBinding.emailInput.setBackgroundResource(R.drawable.shape_radius_black6);
        registerBinding.passwordInput.setBackgroundResource(R.drawable.shape_radius_black6);

        CommonUtils.focusAndShowKeyboard(registerBinding.emailInput);
    }

    private void focusRegisterEmail() { CommonUtils.focusAndShowKeyboard(registerBinding.emailInput); }


    /**
     * Submit on the register panel, which is reached only from the forgot-password button, so the
     * flag is true here. Empty fields just take focus. A password that fails the pattern gets the
     * error text and a red border; otherwise the styling is cleared and a code is requested.
     */
    private void attemptRegister(View v) {
        if (registerBinding.emailInput.getText().length() == 0) {
            registerBinding.emailInput.requestFocus();
            return;
        }

        if (registerBinding.passwordInput.getText().length() == 0) {
            registerBinding.passwordInput.requestFocus();
            return;
        }

        // At least 8 characters with an upper-case letter, a lower-case letter, a digit and a symbol
        String passwordRegex = "^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[^A-Za-z0-9]).{8,}$";

        // Examples: "Abcdef1!" matches (eight characters, every class present); "abcdef1!" fails
        // with no upper-case letter; "Ab1!" fails on length.
        Pattern pattern = Pattern.compile(passwordRegex);

        if (!pattern.matcher(registerBinding.passwordInput.getText().toString()).matches()) {
            registerBinding.errorText.setText(getString(R.string.password_error));
            registerBinding.errorText.setVisibility(View.VISIBLE);

            registerBinding.passwordInput.setBackgroundResource(R.drawable.shape_radius_et_error_register);
            return;
        }

        registerBinding.errorText.setText("");
        registerBinding.errorText.setVisibility(View.GONE);
        registerBinding.emailInput.setBackgroundResource(R.drawable.shape_radius_black6);
        registerBinding.passwordInput.setBackgroundResource(R.drawable.shape_radius_black6);

        // Sends trimmed values, but the fields keep the text as typed; resendCode and
        // submitVerificationCode read them again later.
        viewModel.sendVerificationCode(this, isResetPasswordFlow, registerBinding.emailInput.getText().toString().trim(), registerBinding.passwordInput.getText().toString().trim());

        // onRegisterResult removes this activity's observers on sendCodeResult before acting, so
        // repeated submits do not pile up handlers.
        viewModel.sendCodeResult.observe(this, res -> onRegisterResult(res));
    }

    /**
     * Code 200 fades the register panel out into the code panel. Any other code keeps the form
     * open with the server message and a red email border.
     */
    public final void onRegisterResult(BaseModel res) {
        viewModel.sendCodeResult.removeObservers(this);
        if (res.getCode() == 200) {
            registerBinding.getRoot().animate().alpha(0f).setDuration(300).withEndAction(this::showResetPasswordStep).start();
        } else {
            registerBinding.emailInput.requestFocus();

            registerBinding.errorText.setText(res.getMsg());
            registerBinding.errorText.setVisibility(View.VISIBLE);
            registerBinding.emailInput.setBackgroundResource(R.drawable.shape_radius_et_error_register);
        }
    }


    /**
     * Code panel for the reset flow. It is titled reset_password, and the resend countdown starts
     * only after the fade-in ends.
     */
    private void showResetPasswordStep() {
        registerBinding.getRoot().setVisibility(View.GONE);

        verificationBinding.getRoot().setAlpha(0f);
        verificationBinding.getRoot().setVisibility(View.VISIBLE);
        verificationBinding.titleText.setText(R.string.reset_password);

        verificationBinding.getRoot().animate().alpha(1f).setDuration(300).withEndAction(this::startResendCountdown).start();
    }


    /**
     * Code panel for registering an unknown account, reached from onAccountCheckResult. It uses
     * the same layout as the reset step; only the title and the panel it hides differ.
     */
    private void showRegisterPrompt() {
        loginBinding.getRoot().setVisibility(View.GONE);

        verificationBinding.getRoot().setAlpha(0f);
        verificationBinding.getRoot().setVisibility(View.VISIBLE);
        verificationBinding.titleText.setText(R.string.new_to_app);

        verificationBinding.getRoot().animate().alpha(1f).setDuration(300).withEndAction(this::startResendCountdown).start();
    }


    private void focusLoginEmail() {
        CommonUtils.focusAndShowKeyboard(loginBinding.emailInput);
    }


    /**
     * Forgot-password button. The flag is set before the fade, so attemptRegister,
     * submitVerificationCode, resendCode and the back key all treat the next panels as the reset
     * flow.
     */
    private void enterResetPasswordMode(View v) {
        isResetPasswordFlow = true;

        loginBinding.getRoot().animate().alpha(0f).setDuration(300).withEndAction(this::showRegisterPanel).start();
    }


    /**
     * End action of resetRegisterForm: hides the register panel, then fades login in from alpha 0
     * and refocuses its email field.
     */
    private void showLoginPanel() {
        registerBinding.getRoot().setVisibility(View.INVISIBLE);

        loginBinding.getRoot().setAlpha(0f);
        loginBinding.getRoot().setVisibility(View.VISIBLE);

        loginBinding.getRoot().animate().alpha(1f).setDuration(300).withEndAction(this::focusLoginInput).start();
    }


    public final void focusLoginInput() {
        CommonUtils.focusAndShowKeyboard(loginBinding.emailInput);
    }


    /**
     * Joins the six boxes in order into the code; boxes holding 1,2,3,4,5,6 give "123456". The
     * flag decides which credentials go with it: register-panel fields for a reset, login-panel
     * fields for a registration. Each path has its own result LiveData and handler.
     */
    private void submitVerificationCode(View v) {
        if (verificationBinding.digit1.getText().length() == 0 || verificationBinding.digit2.getText().length() == 0 || verificationBinding.digit3.getText().length() == 0 || verificationBinding.digit4.getText().length() == 0 || verificationBinding.digit5.getText().length() == 0 || verificationBinding.digit6.getText().length() == 0) {
            return;
        }

        String code = verificationBinding.digit1.getText().toString() + verificationBinding.digit2.getText().toString() + verificationBinding.digit3.getText().toString() + verificationBinding.digit4.getText().toString() + verificationBinding.digit5.getText().toString() + verificationBinding.digit6.getText().toString();

        if (isResetPasswordFlow) {
            viewModel.resetPassword(this, registerBinding.emailInput.getText().toString(),code, registerBinding.passwordInput.getText().toString());
            viewModel.resetResult.observe(this, res -> onResetPasswordResult(res));
        } else {
            viewModel.verifyRegistrationCode(this, loginBinding.emailInput.getText().toString(), code, loginBinding.passwordInput.getText().toString());
            viewModel.verifyResult.observe(this, res -> onVerifyCodeResult(res));
        }

    }


    /**
     * Code 200 means the new account is verified, so the app goes home. Otherwise the server
     * message appears as a toast and the code panel stays open.
     */
    private void onVerifyCodeResult(final BaseModel res) {
        viewModel.verifyResult.removeObservers(this);

        if (res.getCode() == 200) {
            navigateToHome();
        } else {
            CommonUtils.showToast(this, res.getMsg());
        }
    }


    /**
     * Resend button, usable only after the countdown ends. It picks fields the same way
     * submitVerificationCode does and restarts the lock. It attaches no observer to
     * sendCodeResult, so the reply is not handled here.
     */
    private void resendCode(View v) {
        viewModel.sendVerificationCode(this, isResetPasswordFlow, (isResetPasswordFlow ? registerBinding.emailInput : loginBinding.emailInput).getText().toString(), (isResetPasswordFlow ? registerBinding.passwordInput : loginBinding.passwordInput).getText().toString());

        startResendCountdown();
    }


    /**
     * Runs the same empty-field and password-pattern checks as attemptRegister, so a password
     * failing the pattern never reaches the server.
     */
    private void attemptLogin(View v) {
        if (loginBinding.emailInput.getText().length() == 0) {
            loginBinding.emailInput.requestFocus();
            return;
        }

        if (loginBinding.passwordInput.getText().length() == 0) {
            loginBinding.passwordInput.requestFocus();
            return;
        }

        String passwordRegex = "^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[^A-Za-z0-9]).{8,}$";

        Pattern pattern = Pattern.compile(passwordRegex);

        if (!pattern.matcher(loginBinding.passwordInput.getText().toString()).matches()) {
            loginBinding.errorText.setText(getString(R.string.password_error));
            loginBinding.errorText.setVisibility(View.VISIBLE);
            loginBinding.passwordInput.setBackgroundResource(R.drawable.shape_radius_et_error_register);
            return;
        }

        loginBinding.errorText.setText("");
        loginBinding.errorText.setVisibility(View.GONE);
        loginBinding.emailInput.setBackgroundResource(R.drawable.shape_radius_black6);
        loginBinding.passwordInput.setBackgroundResource(R.drawable.shape_radius_black6);

        viewModel.login(this, loginBinding.emailInput.getText().toString(), loginBinding.passwordInput.getText().toString());

        viewModel.loginResult.observe(this, res -> onLoginResult(res));
    }


    /**
     * Code 200 goes home. Code 404 is treated as an unknown account and chains into a code request
     * whose reply goes to onAccountCheckResult. Any other code marks both fields red and shows the
     * message.
     */
    public final void onLoginResult(final BaseModel res) {
        viewModel.loginResult.removeObservers(this);

        if (res.getCode() == 200) {
            navigateToHome();
        } else if (res.getCode() == 404) {
            // Unknown account: start registration by sending a verification code
            viewModel.sendVerificationCode(this, false, loginBinding.emailInput.getText().toString().trim(), loginBinding.passwordInput.getText().toString().trim());
            viewModel.sendCodeResult.observe(this, regRes -> onAccountCheckResult(regRes));
        } else {
            loginBinding.errorText.setText(res.getMsg());
            loginBinding.errorText.setVisibility(View.VISIBLE);
            loginBinding.emailInput.setBackgroundResource(R.drawable.shape_radius_et_error_register);
            loginBinding.passwordInput.setBackgroundResource(R.drawable.shape_radius_et_error_register);
        }
    }


    /**
     * Leaving the code panel by its back button always ends the reset flow, so the flag is cleared
     * before login is shown.
     */
    private void showLoginFromVerification() {
        isResetPasswordFlow = false;
        verificationBinding.getRoot().setVisibility(View.INVISIBLE);
        loginBinding.getRoot().setAlpha(0f);
        loginBinding.getRoot().setVisibility(View.VISIBLE);

        loginBinding.getRoot().animate().alpha(1f).setDuration(300).withEndAction(this::focusLoginEmail).start();
    }


    /**
     * Back button on the code panel, also clicked from code after a successful reset. It always
     * returns to login, unlike the back key, which uses returnToPreviousPanel.
     */
    private void resetVerificationForm(View v) {
        if (resendTimer != null) {
            resendTimer.cancel();
        }

        verificationBinding.digit1.setText("");
        verificationBinding.digit2.setText("");
        verificationBinding.digit3.setText("");
        verificationBinding.digit4.setText("");
        verificationBinding.digit5.setText("");
        verificationBinding.digit6.setText("");

        verificationBinding.getRoot().animate().alpha(0f).setDuration(300).withEndAction(this::showLoginFromVerification).start();
    }

    private void focusLoginPassword() {
        CommonUtils.focusAndShowKeyboard(loginBinding.emailInput);
    }

    /**
     * Reply to the 404 code request. Code 200 fades login into the registration code panel;
     * failure stays on login with the message and a red email border.
     */
    private void onAccountCheckResult(final BaseModel res) {
        viewModel.sendCodeResult.removeObservers(this);
        if (res.getCode() == 200) {
            loginBinding.getRoot().animate().alpha(0f).setDuration(300).withEndAction(this::showRegisterPrompt).start();
        } else {
            loginBinding.emailInput.requestFocus();
            loginBinding.errorText.setText(res.getMsg());
            loginBinding.errorText.setVisibility(View.VISIBLE);
            loginBinding.emailInput.setBackgroundResource(R.drawable.shape_radius_et_error_register);
        }
    }


    /**
     * performClick reuses the back button handler: it cancels the timer, clears the code boxes and
     * returns to login with the flag cleared.
     */
    public final void onResetPasswordResult(BaseModel res) {
        viewModel.resetResult.removeObservers(this);

        if (res.getCode() == 200) {
            CommonUtils.showToast(this, getString(R.string.reset_pwd_success));
            verificationBinding.backButton.performClick();
        } else {
            CommonUtils.showToast(this, res.getMsg());
        }
    }


    /**
     * Fades the register panel in from alpha 0 after login has faded out. The form is reset only
     * once the animation ends.
     */
    public final void showRegisterPanel() {
        loginBinding.getRoot().setVisibility(View.INVISIBLE);

        registerBinding.getRoot().setAlpha(0f);
        registerBinding.getRoot().setVisibility(View.VISIBLE);

        registerBinding.getRoot().animate().alpha(1f).setDuration(300).withEndAction(this::resetRegisterFormState).start();
    }

    /**
     * Every handler reads the panel fields, so this runs before any listener is attached. In dark
     * theme it makes the action buttons visible and swaps their background and text colour.
     */
    public void initBindingAndTheme() {
        this.loginBinding = binding.loginLayout;
        this.verificationBinding = binding.verificationLayout;
        this.registerBinding = binding.registerLayout;

        // Posting delays the focus and keyboard request until the view is attached and laid out.
        loginBinding.emailInput.post(this::focusLoginPassword);

        if (AppConfig2.getInstance().isDarkTheme) {
            CommonUtils.makeVisible(loginBinding.loginButton);
            CommonUtils.makeVisible(verificationBinding.resendButton);
            CommonUtils.makeVisible(verificationBinding.backButton);
            CommonUtils.makeVisible(verificationBinding.submitButton);

            loginBinding.loginButton.setBackgroundResource(R.drawable.shape_login_select);
            loginBinding.loginButton.setTextColor(ContextCompat.getColor(this, R.color.main_text));
            verificationBinding.submitButton.setBackgroundResource(R.drawable.shape_login_select);
            verificationBinding.submitButton.setTextColor(ContextCompat.getColor(this, R.color.main_text));
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Buttons that send requests go through ClickUtils.setDebouncedClick. The panel-switching
     * buttons use plain listeners.
     */
    @Override
    public void initListeners() {
        initBindingAndTheme();

        loginBinding.forgotPasswordButton.setOnClickListener(v -> { enterResetPasswordMode(v); });
        registerBinding.cancelButton.setOnClickListener(this::resetRegisterForm);

        verificationBinding.backButton.setOnClickListener(this::resetVerificationForm);

        ClickUtils.setDebouncedClick(registerBinding.submitButton,this::attemptRegister);
        ClickUtils.setDebouncedClick(loginBinding.loginButton,this::attemptLogin);
        ClickUtils.setDebouncedClick(verificationBinding.resendButton,this::resendCode);
        ClickUtils.setDebouncedClick(verificationBinding.submitButton,this::submitVerificationCode);

        addCodeDigitWatcher(verificationBinding.digit1, verificationBinding.digit2);
        addCodeDigitWatcher(verificationBinding.digit2, verificationBinding.digit3);
        addCodeDigitWatcher(verificationBinding.digit3, verificationBinding.digit4);
        addCodeDigitWatcher(verificationBinding.digit4, verificationBinding.digit5);
        addCodeDigitWatcher(verificationBinding.digit5, verificationBinding.digit6);
        addCodeDigitWatcher(verificationBinding.digit6, null);

        // Backward chain for delete; digit1 has no box before it.
        addCodeKeyListener(verificationBinding.digit1, null);
        addCodeKeyListener(verificationBinding.digit2, verificationBinding.digit1);
        addCodeKeyListener(verificationBinding.digit3, verificationBinding.digit2);
        addCodeKeyListener(verificationBinding.digit4, verificationBinding.digit3);
        addCodeKeyListener(verificationBinding.digit5, verificationBinding.digit4);
        addCodeKeyListener(verificationBinding.digit6, verificationBinding.digit5);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Cancels both timers so no tick or finish callback touches views after the activity is gone.
     */
    @Override
    public void onDestroy() {
        if (backupTimer != null) {
            backupTimer.cancel();
            backupTimer = null;
        }

        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }

        super.onDestroy();
    }

    /**
     * Back while the code panel is visible does the same teardown as the back button, but returns
     * to the panel that opened it. Returning true consumes the key so the activity stays open.
     * Hidden panels are INVISIBLE, not VISIBLE, so this check tells them apart.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (verificationBinding.getRoot().getVisibility() == View.VISIBLE) {
                if (resendTimer != null) {
                    resendTimer.cancel();
                }

                verificationBinding.digit1.setText("");
                verificationBinding.digit2.setText("");
                verificationBinding.digit3.setText("");
                verificationBinding.digit4.setText("");
                verificationBinding.digit5.setText("");
                verificationBinding.digit6.setText("");

                verificationBinding.getRoot().animate().alpha(0f).setDuration(300).withEndAction(this::returnToPreviousPanel).start();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
