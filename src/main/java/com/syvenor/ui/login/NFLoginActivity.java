/*
 * Runs a login screen made of three pages that share one activity: a login page with scan, email
 * and register tabs, a register form that is also used for password reset, and a six-box
 * verification-code page. Pages switch by fading one root view out and, in the animation's end
 * action, hiding it and fading the next one in, so each transition is a chain of animation
 * callbacks. The scan tab builds a QR bitmap on a worker thread and polls deviceLogin, retrying
 * one second after each failed or non-200 answer while qrActive is true; a 200 answer stores the
 * login data and finishes the activity. Register and reset share fields: isForgotMode picks which
 * server call runs, registerCodeSent gates the back key, and resendTimer drives the 60-second
 * resend countdown. The page bindings are assigned in initListeners, so it must run before
 * initData and initViews touch them.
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

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.syvenor.bean.LoginModel;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.ClickUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LoginViewModel;

import app.api.ApiCallback;
import app.api.ApiClient;

import app.binding.ActivityNfLoginBinding;
import app.binding.LoginBinding;
import app.binding.RegisterLayoutBinding;
import app.binding.SignCodeBinding;

import dialog.AgreementDialogCallback;

import model.MessageEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.netfly.R;

/**
 * Activity typed on LoginViewModel and ActivityNfLoginBinding; the inherited fields binding and
 * viewModel used throughout come from the base class.
 */
public class NFLoginActivity extends BaseActivity<LoginViewModel, ActivityNfLoginBinding> {

    /**
     * Sub-bindings for the three pages, taken from binding in initListeners; they are null before
     * that call, and the handlers below dereference them.
     */
    public LoginBinding loginBinding;
    public RegisterLayoutBinding registerBinding;
    public SignCodeBinding resetBinding;
    /**
     * resendTimer runs the 60-second resend countdown and is also cancelled and nulled when the
     * email or user tab is selected; qrExpiryTimer is replaced for every new QR bitmap. Both are
     * cancelled in onDestroy.
     */
    public CountDownTimer resendTimer, qrExpiryTimer;
    /**
     * Set only after the server accepts a code request; the back key returns from the code page to
     * the register page only while it is true, and each exit path from the code page clears it.
     */
    public boolean registerCodeSent = false;
    /**
     * True while the register form is used for password reset; it makes onCodeSubmit call
     * resetPassword instead of verifyCode and is passed to requestCode. Each transition back to
     * the login page resets it to false.
     */
    public boolean isForgotMode = false;
    /**
     * Guards QR generation and polling: startQrGeneration does nothing while it is true, and poll
     * callbacks stop retrying once it is false. Selecting the email or user tab clears it.
     */
    public boolean qrActive = false;

    @Override
    public Class<LoginViewModel> getViewModelClass() {
        return LoginViewModel.class;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Starts the first QR code; this reads loginBinding, which initListeners must already have
        // assigned.
        startQrGeneration();
    }

    /**
     * Runs on the main thread while subscribed between onStart and onStop; a close_login event
     * finishes this screen, other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent quit) {
        if (quit.code == MessageEvent.close_login) {
            finish();
        }
    }

    @Override
    public void initData() {
        // Wires every click and key handler, so all three sub-bindings must already be set.
        // Submit, resend and finish go through ClickUtils.setDebouncedClick rather than a plain
        // listener.
        super.initData();

        // 刷新二维码按钮
        loginBinding.ivQrRefresh.setOnClickListener(v -> onQrTabClicked(v));

        // 登录遇到问题提示
        loginBinding.tvTroubleLogining.setOnClickListener(v -> openPrivacyPolicy(v));

        // "注册"按钮（切换到注册页面）
        loginBinding.tvRegister.setOnClickListener(v -> switchToRegister(v));

        // "忘记密码?"按钮
        loginBinding.tvForgetPwd.setOnClickListener(v -> showAgreement(v));

        // 验证码页面的返回按钮
        resetBinding.loginLayout.setOnClickListener(v -> cancelResetPassword(v));

        // 注册页面的返回按钮
        registerBinding.btnBack.setOnClickListener(v -> cancelRegister(v));

        // 注册提交按钮
        ClickUtils.setDebouncedClick(registerBinding.btnSubmit, v -> onRegisterSubmit(v));

        // 登录提交按钮
        ClickUtils.setDebouncedClick(loginBinding.tvLogin, v -> onLoginSubmit(v));

        // 重发验证码文字
        ClickUtils.setDebouncedClick(resetBinding.resendText, v -> resendCode(v));

        // 完成按钮（提交验证码）
        ClickUtils.setDebouncedClick(resetBinding.signInFinishText, v -> onCodeSubmit(v));

        // 验证码输入框：输入后自动跳转焦点，6个输入框互相跳转
        addCodeWatcher(resetBinding.inputCode1, resetBinding.inputCode2);
        // Together with the call above, chains the code boxes 1 to 6 forward: text entered in one
        // box moves focus to the next.
        addCodeWatcher(resetBinding.inputCode2, resetBinding.inputCode3);
        addCodeWatcher(resetBinding.inputCode3, resetBinding.inputCode4);
        addCodeWatcher(resetBinding.inputCode4, resetBinding.inputCode5);
        addCodeWatcher(resetBinding.inputCode5, resetBinding.inputCode6);
        // The last box gets null, which makes its watcher hide the keyboard and move focus to the
        // finish button.
        addCodeWatcher(resetBinding.inputCode6, null);
        // The delete-key chain runs the other way, 6 back to 1; box 1 has no previous box, so
        // delete there only acts on its own text.
        bindDeleteKey(resetBinding.inputCode1, null);
        bindDeleteKey(resetBinding.inputCode2, resetBinding.inputCode1);
        bindDeleteKey(resetBinding.inputCode3, resetBinding.inputCode2);
        bindDeleteKey(resetBinding.inputCode4, resetBinding.inputCode3);
        bindDeleteKey(resetBinding.inputCode5, resetBinding.inputCode4);
        bindDeleteKey(resetBinding.inputCode6, resetBinding.inputCode5);
        // 登录标签焦点处理
        loginBinding.layoutScanLogin.setOnFocusChangeListener((view, hasFocus) -> onPhoneFocusChanged(view, hasFocus));
        // Tabs react both to focus, for D-pad navigation, and to clicks, for touch; the focus
        // handlers switch panes, while the click handlers also restyle the tabs on tablets.
        loginBinding.layoutScanLogin.setOnClickListener(v -> onPhoneClicked(v));

        loginBinding.layoutEmailLogin.setOnFocusChangeListener((view, hasFocus) -> onEmailFocusChanged(view, hasFocus));
        loginBinding.layoutEmailLogin.setOnClickListener(v -> onEmailClicked(v));

        loginBinding.layoutRegister.setOnFocusChangeListener((view, hasFocus) -> onUserFocusChanged(view, hasFocus));
        loginBinding.layoutRegister.setOnClickListener(v -> onUserClicked(v));

        // 按键监听
        loginBinding.ivQrRefresh.setOnKeyListener((view, keyCode, keyEvent) -> onQrRefreshKey(view, keyCode, keyEvent));
        // These key listeners keep D-pad focus inside the login page: each consumes arrows that
        // would leave it and sends left back to the matching tab.
        loginBinding.etAccount.setOnKeyListener((view, keyCode, keyEvent) -> onAccountInputKey(view, keyCode, keyEvent));
        loginBinding.etPassword.setOnKeyListener((view, keyCode, keyEvent) -> onPasswordInputKey(view, keyCode, keyEvent));
        loginBinding.tvLogin.setOnKeyListener((view, keyCode, keyEvent) -> onLoginButtonKey(view, keyCode, keyEvent));
        loginBinding.tvForgetPwd.setOnKeyListener((view, keyCode, keyEvent) -> onForgetPasswordKey(view, keyCode, keyEvent));
        loginBinding.tvTroubleLogining.setOnKeyListener((view, keyCode, keyEvent) -> handleDpadKey(view, keyCode, keyEvent));
        loginBinding.tvRegister.setOnKeyListener((view, keyCode, keyEvent) -> onRegisterButtonKey(view, keyCode, keyEvent));

    }

    @Override
    public void initListeners() {

        // Assigned from the inflated root binding; initData and initViews dereference these three,
        // so this method has to run before both.
        loginBinding = binding.viewLogin;
        registerBinding = binding.viewSignIn;
        resetBinding = binding.viewSignCode;

        // Substring check, so any locale value containing those two letters sets direction 3 on
        // all three tab triangles.
        if (AppConfig.getInstance().getLocale().contains("ar")) {
            loginBinding.triangleEmail.setDirection(3);
            loginBinding.triangleRegister.setDirection(3);
            loginBinding.triangleScan.setDirection(3);
        }
        // Posted so the focus request runs on a later message-loop turn, after this setup method
        // has returned.
        loginBinding.layoutScanLogin.post(() -> focusAccountInput());

        // On tablets these views are passed to CommonUtils.disableFocus; touch drives selection
        // there, so the click handlers restyle tabs explicitly.
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(loginBinding.layoutScanLogin);
            CommonUtils.disableFocus(loginBinding.layoutEmailLogin);
            CommonUtils.disableFocus(loginBinding.layoutRegister);
            CommonUtils.disableFocus(loginBinding.tvRegister);
            CommonUtils.disableFocus(loginBinding.ivQrRefresh);
            CommonUtils.disableFocus(loginBinding.tvLogin);
            CommonUtils.disableFocus(loginBinding.tvForgetPwd);
            CommonUtils.disableFocus(loginBinding.tvTroubleLogining);
            CommonUtils.disableFocus(registerBinding.btnSubmit);
            CommonUtils.disableFocus(resetBinding.resendText);
            CommonUtils.disableFocus(registerBinding.btnBack);
            CommonUtils.disableFocus(resetBinding.loginLayout);
            CommonUtils.disableFocus(resetBinding.signInFinishText);
        }

        // 默认选中扫码选项卡
        if (DeviceTypeDetector.getInstance().isTablet) {
            // Tablets get the selected scan-tab styling set directly here, matching what the
            // tablet branch of onPhoneClicked sets.
            loginBinding.layoutScanLogin.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.triangleScan.setVisibility(View.VISIBLE);
            loginBinding.tvLogin.setBackgroundResource(R.drawable.shape_login_select);
            registerBinding.btnSubmit.setBackgroundResource(R.drawable.shape_login_select);
            resetBinding.signInFinishText.setBackgroundResource(R.drawable.shape_login_select);
        }

        // Same "rogue" check as the tab focus handlers, which additionally swap text and icon
        // colours for this type.
        if (AppUtils.getAppType().equals("rogue")) {
            loginBinding.countDownText.setVisibility(View.GONE);
            loginBinding.tvTitle.setVisibility(View.GONE);
            loginBinding.layoutHd.setVisibility(View.GONE);
            loginBinding.ivLogo.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public ActivityNfLoginBinding createViewBinding() {
        // Inflates the root binding that holds viewLogin, viewSignIn and viewSignCode.
        return ActivityNfLoginBinding.inflate(getLayoutInflater());
    }


    @Override
    public void onDestroy() {
        // Cancels both timers so no tick or finish callback touches views after destroy; nulling
        // them lets the null checks elsewhere skip them.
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

    // ==================== 切换视图 ====================

    /**
     * 从登录页面切换到注册页面，带淡入淡出动画。
     */
    private void switchToRegister(View view) {
        // Fills the shared register form and the code page with sign-up text;
        // showForgotPasswordForm fills the same views with reset text, so whichever ran last
        // decides what both pages show.
        registerBinding.tvTitle.setText(getString(R.string.new_to_app));
        registerBinding.tvHint.setText(getString(R.string.new_to_app_hint));
        registerBinding.btnSubmit.setText(getString(R.string.create_count));

        resetBinding.signInTitle2Text.setText(getString(R.string.new_to_app));
        resetBinding.signInHint2Text.setText(getString(R.string.new_to_app_hint));
        // 300 ms fade-out; the register page is shown only from the end action, once the login
        // page has fully faded.
        loginBinding.getRoot().animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(this::showRegisterPage)
                .start();
    }

    /**
     * 隐藏登录页面，淡入注册页面。
     */
    public final void showRegisterPage() {
        // INVISIBLE keeps the login page's layout space; alpha is set to 0 before VISIBLE so the
        // register page does not appear at full opacity before its fade starts.
        loginBinding.getRoot().setVisibility(View.INVISIBLE);
        registerBinding.getRoot().setAlpha(0f);
        registerBinding.getRoot().setVisibility(View.VISIBLE);
        registerBinding.getRoot().animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(this::resetRegisterForm)
                .start();
    }

    /**
     * 清空注册表单并聚焦账号输入框。
     */
    private void resetRegisterForm() {
        // Clears input left from an earlier visit and restores the normal backgrounds an error may
        // have replaced, then opens the keyboard on the account field.
        registerBinding.etAccount.setText("");
        registerBinding.etPassword.setText("");
        registerBinding.tvError.setText("");
        registerBinding.etAccount.setBackgroundResource(R.drawable.shape_radius_black6);
        registerBinding.etPassword.setBackgroundResource(R.drawable.shape_radius_black6);
        CommonUtils.requestKeyboard(registerBinding.etAccount);
        // ivLauncher stays visible while the register or code page is up; each transition back to
        // login hides it again.
        binding.ivLauncher.setVisibility(View.VISIBLE);
    }

    /**
     * 打开忘记密码重置页面。
     */
    public static void openForgotPassword(NFLoginActivity activity) {
        // Static entry point so code holding the activity can switch to reset mode, since
        // showForgotPasswordForm is private.
        activity.showForgotPasswordForm();
    }

    /**
     * 切换到忘记密码模式，并从登录页面淡出。
     */
    private void showForgotPasswordForm() {
        // Set before the fade so onRegisterSubmit, resendCode and onCodeSubmit, which run later,
        // all see reset mode.
        isForgotMode = true;
        registerBinding.tvTitle.setText(getString(R.string.forget_pwd));
        registerBinding.tvHint.setText(getString(R.string.forget_pwd_hint));
        registerBinding.btnSubmit.setText(getString(R.string.next));
        resetBinding.signInTitle2Text.setText(getString(R.string.reset_your_pwd));
        resetBinding.signInHint2Text.setText(getString(R.string.reset_your_pwd_hint));
        loginBinding.getRoot().animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(this::showForgotPasswordPage)
                .start();
    }

    /**
     * 隐藏登录页面，淡入忘记密码页面。
     */
    private void showForgotPasswordPage() {
        // Same sequence as showRegisterPage; only the end action differs, and it clears the form
        // the same way.
        loginBinding.getRoot().setVisibility(View.INVISIBLE);
        registerBinding.getRoot().setAlpha(0f);
        registerBinding.getRoot().setVisibility(View.VISIBLE);
        registerBinding.getRoot().animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(this::resetForgotPasswordForm)
                .start();
    }

    /**
     * 清空忘记密码表单并聚焦账号输入框。
     */
    private void resetForgotPasswordForm() {
        registerBinding.etAccount.setText("");
        registerBinding.etPassword.setText("");
        registerBinding.tvError.setText("");
        registerBinding.etAccount.setBackgroundResource(R.drawable.shape_radius_black6);
        registerBinding.etPassword.setBackgroundResource(R.drawable.shape_radius_black6);
        CommonUtils.requestKeyboard(registerBinding.etAccount);
        binding.ivLauncher.setVisibility(View.VISIBLE);
    }

    /**
     * 注册页面返回登录页面。
     */
    private void cancelRegister(View view) {
        // Cancels the countdown without nulling it, clears the flag and empties all six boxes;
        // clearing triggers the code watchers with empty text, which return early, so focus does
        // not move.
        if (resendTimer != null) resendTimer.cancel();
        registerCodeSent = false;
        resetBinding.inputCode1.setText("");
        resetBinding.inputCode2.setText("");
        resetBinding.inputCode3.setText("");
        resetBinding.inputCode4.setText("");
        resetBinding.inputCode5.setText("");
        resetBinding.inputCode6.setText("");

        registerBinding.getRoot().animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(this::showLoginFormFromRegister)
                .start();
    }

    /**
     * 隐藏注册页面，淡入登录页面。
     */
    public final void showLoginFormFromRegister() {
        // Reset here so a later visit through switchToRegister starts in sign-up mode, since that
        // path does not set the flag itself.
        isForgotMode = false;
        binding.ivLauncher.setVisibility(View.GONE);
        registerBinding.getRoot().setVisibility(View.INVISIBLE);
        loginBinding.getRoot().setAlpha(0f);
        loginBinding.getRoot().setVisibility(View.VISIBLE);
        loginBinding.getRoot().animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(this::restoreScanTab)
                .start();
    }

    /**
     * 登录页面显示后重新选中扫码选项卡。
     */
    public final void restoreScanTab() {
        // Runs once the login page has fully faded in. On tablets it restarts QR generation, which
        // returns at once if qrActive is still true, and selects the scan tab and pane.
        loginBinding.layoutScanLogin.requestFocus();
        if (DeviceTypeDetector.getInstance().isTablet) {
            startQrGeneration();
            loginBinding.layoutScanLogin.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.triangleScan.setVisibility(View.VISIBLE);

            loginBinding.layoutEmailLogin.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.triangleEmail.setVisibility(View.INVISIBLE);

            loginBinding.layoutRegister.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.triangleRegister.setVisibility(View.INVISIBLE);

            loginBinding.layoutScan.setVisibility(View.VISIBLE);

            loginBinding.layoutLoginInput.setVisibility(View.GONE);
            loginBinding.layoutRegisterRight.setVisibility(View.GONE);
        }
    }

    /**
     * 登录遇到问题按钮的按键处理：屏蔽向右、向下与向左键。
     */
    public static boolean handleDpadKey(View view, int keyCode, KeyEvent keyEvent) {
        // Static because it reads no activity state; consumes right, down and left on ACTION_DOWN
        // so focus cannot leave this button that way, while up and all key-up events return false
        // and get default handling.
        if ((CommonUtils.isRightKey(keyCode))
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (CommonUtils.isLeftKey(keyCode)
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return false;
    }

    // ==================== 登录页面 ====================

    /**
     * 重新生成二维码并聚焦扫码选项卡。
     */
    private void onQrTabClicked(View view) {
        // Starts a new QR only if qrActive is false; otherwise the call returns at once and focus
        // just moves to the scan tab.
        startQrGeneration();
        loginBinding.layoutScanLogin.requestFocus();
    }

    private void openPrivacyPolicy(View view) {
        // Shows DialogHelper's QR code dialog; no login state changes here.
        DialogHelper.showQrCodeDialog(this);
    }

    private void showAgreement(View view) {
        // The forget-password button opens an action dialog whose callback receives this activity.
        DialogHelper.showActionDialog(this, new AgreementDialogCallback(this));
    }

    /**
     * 账号输入框的按键处理（屏蔽向上与向右键，向左键返回邮箱选项卡）。
     */
    public final boolean onAccountInputKey(View view, int keyCode, KeyEvent keyEvent) {
        // Up is swallowed as well as right, so the account field is the top of the input column;
        // left returns focus to the email tab, whose focus listener keeps the input pane shown.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) return true;
        if ((CommonUtils.isRightKey(keyCode))
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (CommonUtils.isLeftKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            loginBinding.layoutEmailLogin.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * 重新选中扫码选项卡，显示二维码区域。
     */
    private void restoreLoginTab() {
        // End action after the code page fades back to login; performs the same tab reset as
        // restoreScanTab.
        loginBinding.layoutScanLogin.requestFocus();
        if (DeviceTypeDetector.getInstance().isTablet) {
            startQrGeneration();
            loginBinding.layoutScanLogin.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.triangleScan.setVisibility(View.VISIBLE);

            loginBinding.layoutEmailLogin.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.triangleEmail.setVisibility(View.INVISIBLE);

            loginBinding.layoutRegister.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.triangleRegister.setVisibility(View.INVISIBLE);

            loginBinding.layoutScan.setVisibility(View.VISIBLE);

            loginBinding.layoutLoginInput.setVisibility(View.GONE);
            loginBinding.layoutRegisterRight.setVisibility(View.GONE);
        }
    }

    /**
     * 聚焦扫码选项卡。
     */
    private void focusAccountInput() {
        // The scan tab's focus listener then starts QR generation and shows the scan pane.
        loginBinding.layoutScanLogin.requestFocus();
    }

    /**
     * 处理邮箱选项卡的焦点变化。
     */
    public final void onEmailFocusChanged(View view, boolean hasFocus) {
        // The triangle follows focus both ways, but the pane switch and QR stop run only on
        // gaining focus, so losing focus leaves the email pane showing until another tab takes
        // focus.
        loginBinding.triangleEmail.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        if (AppUtils.getAppType().equals("rogue")) {
            loginBinding.tvEmail.setTextColor(getResources().getColor(hasFocus ? R.color.black : R.color.white));
            loginBinding.ivEmail.setImageResource(hasFocus ? R.mipmap.icon_email_black : R.mipmap.icon_email);
        }
        if (hasFocus) {
            // Clearing qrActive makes pending poll callbacks stop retrying and lets the scan tab
            // start a fresh QR later.
            qrActive = false;
            if (resendTimer != null) {
                resendTimer.cancel();
                resendTimer = null;
            }
            loginBinding.layoutScan.setVisibility(View.GONE);
            loginBinding.layoutLoginInput.setVisibility(View.VISIBLE);
            loginBinding.layoutRegisterRight.setVisibility(View.GONE);
        }
    }

    /**
     * 点击邮箱选项卡：选中邮箱登录区域。
     */
    public final void onEmailClicked(View view) {
        // Touch path: requesting focus triggers onEmailFocusChanged where focus is allowed; on
        // tablets the same state and the selected styling are also set directly.
        loginBinding.layoutEmailLogin.requestFocus();
        if (DeviceTypeDetector.getInstance().isTablet) {
            qrActive = false;
            if (resendTimer != null) {
                resendTimer.cancel();
                resendTimer = null;
            }
            loginBinding.layoutScanLogin.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.triangleScan.setVisibility(View.INVISIBLE);

            loginBinding.layoutEmailLogin.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.triangleEmail.setVisibility(View.VISIBLE);

            loginBinding.layoutRegister.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.triangleRegister.setVisibility(View.INVISIBLE);

            loginBinding.layoutScan.setVisibility(View.GONE);

            loginBinding.layoutLoginInput.setVisibility(View.VISIBLE);
            loginBinding.layoutRegisterRight.setVisibility(View.GONE);
        }
    }

    /**
     * 处理用户选项卡的焦点变化。
     */
    public final void onUserFocusChanged(View view, boolean hasFocus) {
        // Mirrors onEmailFocusChanged, but gaining focus shows layoutRegisterRight and hides the
        // scan and input panes.
        loginBinding.triangleRegister.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        if (AppUtils.getAppType().equals("rogue")) {
            loginBinding.tvUser.setTextColor(getResources().getColor(hasFocus ? R.color.black : R.color.white));
            loginBinding.ivUser.setImageResource(hasFocus ? R.mipmap.icon_user_black : R.mipmap.icon_user);
        }
        if (hasFocus) {
            qrActive = false;
            if (resendTimer != null) {
                resendTimer.cancel();
                resendTimer = null;
            }
            loginBinding.layoutScan.setVisibility(View.GONE);
            loginBinding.layoutLoginInput.setVisibility(View.GONE);
            loginBinding.layoutRegisterRight.setVisibility(View.VISIBLE);
        }
    }

    // ==================== 注册页面 ====================

    /**
     * 监听 6 个验证码输入框：输入后自动跳转焦点到下一个。
     * 当全部 6 位输入完成后，启用"完成"按钮。
     */
    private void addCodeWatcher(EditText codeInput, EditText nextInput) {
        // Each box gets its own watcher bound to its successor; only afterTextChanged does any
        // work.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, from a delete or from the setText("") resets, returns early, so
                // clearing does not push focus forward.
                if (s.length() == 0) return;
                // Any non-empty text moves on: typing a digit into box 3 sends focus to box 4.
                if (nextInput != null) nextInput.requestFocus();

                // Enables the finish button once all six boxes hold text; nothing here disables it
                // again, and onCodeSubmit rechecks all six before sending.
                if (resetBinding.inputCode1.getText().length() > 0
                        && resetBinding.inputCode2.getText().length() > 0
                        && resetBinding.inputCode3.getText().length() > 0
                        && resetBinding.inputCode4.getText().length() > 0
                        && resetBinding.inputCode5.getText().length() > 0
                        && resetBinding.inputCode6.getText().length() > 0) {
                    resetBinding.signInFinishText.setEnabled(true);
                }

                // Last box only: hides the soft keyboard through this box's window token, then
                // focuses the finish button for a D-pad press.
                if (nextInput == null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
                    }
                    resetBinding.signInFinishText.requestFocus();
                }
            }
        });
    }

    /**
     * 删除键在空输入框上时回到上一个输入框，确认键弹出软键盘。
     */
    private void bindDeleteKey(EditText codeInput, EditText previousInput) {
        // The listener returns onCodeKey's result, which is always false, so the box still handles
        // every key itself.
        codeInput.setOnKeyListener((view, keyCode, keyEvent) -> onCodeKey(codeInput, previousInput, view, keyCode, keyEvent));
    }

    public final boolean onCodeKey(EditText codeInput, EditText previousInput, View view, int keyCode, KeyEvent keyEvent) {
        // Delete on an empty box steps back one, e.g. empty box 4 to box 3; delete on a non-empty
        // box just removes its text and focus stays.
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && codeInput.getText().toString().isEmpty() && previousInput != null) {
            previousInput.requestFocus();
        }
        // A centre press asks for the soft keyboard implicitly; the event still returns false and
        // continues to the view.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            codeInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return false;
    }

    /**
     * 在后台线程生成二维码，并开始轮询登录状态。
     */
    private void generateQrCode() {
        // Runs on the worker thread from startQrGeneration. The same device-parameter string is
        // encoded in the QR image and sent to deviceLogin for polling.
        String qrCodeText = CommonUtils.buildDeviceParams();
        // An empty string ends the attempt with qrActive still true, so startQrGeneration returns
        // at once until a tab change clears it.
        if (qrCodeText.isEmpty()) return;
        // The bitmap is 315 dp square, converted to pixels, and built off the main thread; only
        // setting it on the ImageView is posted to the UI thread.
        Bitmap qrBitmap = CommonUtils.generateQrCode(qrCodeText, AppUtils.dpToPx(315.0F), AppUtils.dpToPx(315.0F));

        // The first poll is sent from the worker thread before the image is shown; later retries
        // are posted to the main looper.
        postLogin(qrCodeText);
        runOnUiThread(() -> showQrCode(qrBitmap));
    }

    /**
     * 显示二维码并启动 5 分钟过期计时器。
     */
    private void showQrCode(Bitmap qrBitmap) {
        loginBinding.ivQrCode.setImageBitmap(qrBitmap);
        // Any running expiry timer is cancelled before the new 300000 ms one, ticking every 1000
        // ms, is started, so only one expiry countdown runs.
        if (qrExpiryTimer != null) {
            qrExpiryTimer.cancel();
        }
        (qrExpiryTimer = new NFQrExpiryTimer(this, 300000L, 1000L)).start();
    }

    /**
     * 通过 API 检查扫码登录状态。
     * 返回码 200 时保存登录信息并关闭页面，否则在二维码仍有效时 1 秒后重试。
     */
    private void postLogin(String qrText) {
        // One request per call; each failed or non-200 answer schedules the next call 1000 ms
        // later on the main looper while the activity is alive and qrActive holds, so polling
        // stops on finish, destroy or a tab change.
        ApiClient.getInstance().deviceLogin(qrText, new ApiCallback() {
            @Override
            public void onError(String message) {
                VideoLog.logDebug("postLogin result: " + qrActive);
                // Logs qrActive, then drops the retry if the activity is finishing, destroyed or
                // the QR is no longer active.
                if (isFinishing() || isDestroyed() || !qrActive) return;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> NFLoginActivity.retryPostLogin(NFLoginActivity.this, qrText), 1000);
            }

            // Reached through onSuccess; the entry check and the else branch apply the same
            // conditions as onError before retrying.
            public void handleResult(BaseModel baseModel) {
                if (isFinishing() || isDestroyed() || !qrActive) return;
                if (baseModel.getCode() == 200) {
                    // getData is untyped, so it is serialized back to JSON and parsed as
                    // LoginModel to read token, account and unid.
                    LoginModel loginModel = new Gson().fromJson(new Gson().toJson(baseModel.getData()), LoginModel.class);
                    // Stores the token, a new-login flag, the account and the unid in
                    // PreferenceStore under the sp_ keys before finishing.
                    PreferenceStore.getInstance().putString("sp_token", loginModel.getToken());
                    PreferenceStore.getInstance().putBoolean("sp_is_login_new", Boolean.TRUE);
                    PreferenceStore.getInstance().putString("sp_account", loginModel.getAccount());
                    PreferenceStore.getInstance().putString("sp_unid", loginModel.getUnid());
                    // The FCM token fetch is asynchronous; registerFcmToken is static, so the
                    // upload does not refer to this activity and can complete after finish.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(NFLoginActivity::registerFcmToken);
                    // RESULT_OK is set before finish so the launching activity, if it asked for a
                    // result, receives it.
                    NFLoginActivity.this.setResult(RESULT_OK);
                    NFLoginActivity.this.finish();
                } else if (!isFinishing() && !isDestroyed() && qrActive) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> NFLoginActivity.retryPostLogin(NFLoginActivity.this, qrText), 1000);
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((BaseModel) o);
            }
        });
    }

    /**
     * Back control on the code page: the same reset as cancelRegister, but the end action leads to
     * showLoginForm.
     */
    private void cancelResetPassword(View view) {
        if (resendTimer != null) resendTimer.cancel();
        registerCodeSent = false;
        resetBinding.inputCode1.setText("");
        resetBinding.inputCode2.setText("");
        resetBinding.inputCode3.setText("");
        resetBinding.inputCode4.setText("");
        resetBinding.inputCode5.setText("");
        resetBinding.inputCode6.setText("");

        resetBinding.getRoot().animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(this::showLoginForm)
                .start();
    }

    /**
     * 隐藏验证码页面，淡入登录页面。
     */
    public final void showLoginForm() {
        // Ends forgot mode and hides ivLauncher before fading login in; restoreLoginTab then
        // re-selects the scan tab.
        isForgotMode = false;
        binding.ivLauncher.setVisibility(View.GONE);
        resetBinding.getRoot().setVisibility(View.INVISIBLE);
        loginBinding.getRoot().setAlpha(0f);
        loginBinding.getRoot().setVisibility(View.VISIBLE);
        loginBinding.getRoot().animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(this::restoreLoginTab)
                .start();
    }

    /**
     * 从验证码页面返回注册页面。
     */
    public final void backToRegisterPage() {
        // Back-key path from the code page; the register fields were not cleared on the way in, so
        // the same account and password are still there.
        resetBinding.getRoot().setVisibility(View.INVISIBLE);
        registerBinding.getRoot().setAlpha(0f);
        registerBinding.getRoot().setVisibility(View.VISIBLE);
        registerBinding.getRoot().animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(this::focusRegisterAccount)
                .start();
    }

    public final void focusRegisterAccount() {
        CommonUtils.requestKeyboard(registerBinding.etAccount);
    }

    /**
     * 注册按钮的按键处理（屏蔽向右、向下、向上键，向左键返回用户选项卡）。
     */
    public final boolean onRegisterButtonKey(View view, int keyCode, KeyEvent keyEvent) {
        // Right, down and up are all consumed, leaving left, which returns focus to the user tab.
        if ((CommonUtils.isRightKey(keyCode))
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (CommonUtils.isLeftKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            loginBinding.layoutRegister.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * 忘记密码按钮的按键处理（屏蔽向右与向下键，向左键返回邮箱选项卡）。
     */
    public final boolean onForgetPasswordKey(View view, int keyCode, KeyEvent keyEvent) {
        // Right and down are consumed; up falls through to default focus search.
        if ((CommonUtils.isRightKey(keyCode))
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (CommonUtils.isLeftKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            loginBinding.layoutEmailLogin.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * 登录按钮的按键处理（屏蔽向右键，向左键返回邮箱选项卡）。
     */
    public final boolean onLoginButtonKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only right is consumed; up and down keep default navigation among the inputs and
        // buttons.
        if ((CommonUtils.isRightKey(keyCode))
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (CommonUtils.isLeftKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            loginBinding.layoutEmailLogin.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * 密码输入框的按键处理（屏蔽向右键，向左键返回邮箱选项卡）。
     */
    public final boolean onPasswordInputKey(View view, int keyCode, KeyEvent keyEvent) {
        // Same handling as the login button; up and down move normally between account, password
        // and login.
        if ((CommonUtils.isRightKey(keyCode))
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (CommonUtils.isLeftKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            loginBinding.layoutEmailLogin.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * 刷新二维码按钮的按键处理（屏蔽上下与向右键，向左键返回扫码选项卡）。
     */
    public final boolean onQrRefreshKey(View view, int keyCode, KeyEvent keyEvent) {
        // All four arrows are consumed; left is the only way out, to the scan tab.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            return true;
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        }
        if ((CommonUtils.isRightKey(keyCode))
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (CommonUtils.isLeftKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            loginBinding.layoutScanLogin.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * 账号密码登录。
     */
    public final void onLoginSubmit(View view) {
        // An empty account or password only moves focus to that field; no message is shown.
        if (loginBinding.etAccount.getText().length() == 0) {
            loginBinding.etAccount.requestFocus();
            return;
        }
        if (loginBinding.etPassword.getText().length() == 0) {
            loginBinding.etPassword.requestFocus();
            return;
        }
        // Account and password go to the view model untrimmed; the observer is attached after the
        // call, and onLoginResult removes it on the first delivery.
        viewModel.login(this, loginBinding.etAccount.getText().toString(), loginBinding.etPassword.getText().toString());
        viewModel.loginResult.observe(this, response -> onLoginResult((BaseModel) response));
    }

    public final void onLoginResult(BaseModel response) {
        // Removing observers first means each submit handles one result, and repeated submits do
        // not stack observers.
        viewModel.loginResult.removeObservers(this);

        // 200 finishes through completeLogin; any other code shows the server message and marks
        // both fields with the error background.
        if (response.getCode() == 200) {
            completeLogin();
        } else {
            loginBinding.tvLoginError.setText(response.getMsg());
            loginBinding.etAccount.setBackgroundResource(R.drawable.shape_radius_et_error_nf);
            loginBinding.etPassword.setBackgroundResource(R.drawable.shape_radius_et_error_nf);
        }
    }

    /**
     * Static hop used by the delayed retry lambdas in postLogin.
     */
    public static void retryPostLogin(NFLoginActivity activity, String s) {
        activity.postLogin(s);
    }

    /**
     * 点击扫码选项卡：选中扫码区域并生成二维码。
     */
    public final void onPhoneClicked(View view) {
        // Touch path for the scan tab; on tablets it restarts QR generation, a no-op while
        // qrActive is true, and applies the selected styling.
        loginBinding.layoutScanLogin.requestFocus();
        if (DeviceTypeDetector.getInstance().isTablet) {
            startQrGeneration();
            loginBinding.layoutScanLogin.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.triangleScan.setVisibility(View.VISIBLE);

            loginBinding.layoutEmailLogin.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.triangleEmail.setVisibility(View.INVISIBLE);

            loginBinding.layoutRegister.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.triangleRegister.setVisibility(View.INVISIBLE);

            loginBinding.layoutScan.setVisibility(View.VISIBLE);

            loginBinding.layoutLoginInput.setVisibility(View.GONE);
            loginBinding.layoutRegisterRight.setVisibility(View.GONE);
        }
    }

    /**
     * 按返回键离开注册页面后，转场到登录页面。
     */
    public final void showLoginFromRegister() {
        // Back-key path from the register page: the register root is hidden first, then the login
        // root fades in from alpha 0.
        registerBinding.getRoot().setVisibility(View.INVISIBLE);
        isForgotMode = false;
        binding.ivLauncher.setVisibility(View.GONE);
        loginBinding.getRoot().setAlpha(0f);
        loginBinding.getRoot().setVisibility(View.VISIBLE);
        loginBinding.getRoot().animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(this::focusLoginAfterFade)
                .start();
    }

    public final void focusLoginAfterFade() {
        loginBinding.layoutScanLogin.requestFocus();
        if (DeviceTypeDetector.getInstance().isTablet) {
            startQrGeneration();

            loginBinding.layoutScanLogin.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.triangleScan.setVisibility(View.VISIBLE);

            loginBinding.layoutEmailLogin.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.triangleEmail.setVisibility(View.INVISIBLE);

            loginBinding.layoutRegister.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.triangleRegister.setVisibility(View.INVISIBLE);

            loginBinding.layoutScan.setVisibility(View.VISIBLE);

            loginBinding.layoutLoginInput.setVisibility(View.GONE);
            loginBinding.layoutRegisterRight.setVisibility(View.GONE);
        }
    }

    /**
     * 验证码提交（注册或重置密码）。
     */
    public final void onCodeSubmit(View view) {
        // Any empty box aborts silently.
        if (resetBinding.inputCode1.getText().length() == 0
                || resetBinding.inputCode2.getText().length() == 0
                || resetBinding.inputCode3.getText().length() == 0
                || resetBinding.inputCode4.getText().length() == 0
                || resetBinding.inputCode5.getText().length() == 0
                || resetBinding.inputCode6.getText().length() == 0) return;

        // Boxes are joined in order, e.g. 1, 2, 3, 4, 5, 6 gives "123456".
        String code = resetBinding.inputCode1.getText().toString()
                + resetBinding.inputCode2.getText().toString()
                + resetBinding.inputCode3.getText().toString()
                + resetBinding.inputCode4.getText().toString()
                + resetBinding.inputCode5.getText().toString()
                + resetBinding.inputCode6.getText().toString();

        // Reset mode sends account, code and new password to resetPassword; otherwise the same
        // fields go to verifyCode, whose success completes a login.
        if (isForgotMode) {
            viewModel.resetPassword(this, registerBinding.etAccount.getText().toString(), code, registerBinding.etPassword.getText().toString());
            viewModel.resetPasswordResult.observe(this, response -> onResetPasswordResult((BaseModel) response));
        } else {
            viewModel.verifyCode(this, registerBinding.etAccount.getText().toString(), code, registerBinding.etPassword.getText().toString());
            viewModel.verifyCodeResult.observe(this, response -> onSendCodeResult((BaseModel) response));
        }
    }

    public final void onResetPasswordResult(BaseModel response) {
        // On 200 a success toast is shown and the code page's back control is clicked in code,
        // which runs cancelResetPassword and returns to login.
        viewModel.resetPasswordResult.removeObservers(this);

        if (response.getCode() == 200) {
            CommonUtils.showToastOnMainThread(this, getString(R.string.reset_pwd_success));
            resetBinding.loginLayout.performClick();
        } else {
            CommonUtils.showToastOnMainThread(this, response.getMsg());
        }
    }

    public final void onSendCodeResult(BaseModel response) {
        // Sign-up verification: 200 goes straight to completeLogin, other codes show the server
        // message as a toast.
        viewModel.verifyCodeResult.removeObservers(this);

        if (response.getCode() == 200) {
            completeLogin();
        } else {
            CommonUtils.showToastOnMainThread(this, response.getMsg());
        }
    }

    // ==================== 验证码 ====================

    /**
     * 重新请求验证码并启动倒计时。
     */
    public final void resendCode(View view) {
        // Uses the current mode and the untrimmed account, and restarts the countdown without
        // waiting for the request result.
        viewModel.requestCode(this, isForgotMode, registerBinding.etAccount.getText().toString());
        startResendCountdown();
    }

    /**
     * 启动 60 秒重发验证码倒计时器。
     */
    private void startResendCountdown() {
        // Cancelling first keeps two timers from writing the same text; the keyboard goes to box 1
        // and resend stays disabled until onFinish.
        if (resendTimer != null) resendTimer.cancel();
        CommonUtils.requestKeyboard(resetBinding.inputCode1);
        resetBinding.resendText.setEnabled(false);

        resendTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds use integer division, e.g. 59400 ms left shows 59s; onFinish writes 0s
                // itself.
                resetBinding.countDownText.setText(getString(R.string.ver_code) + "  " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                resetBinding.countDownText.setText(getString(R.string.ver_code) + "  0s");
                resetBinding.resendText.setEnabled(true);
            }
        };
        resendTimer.start();
    }

    /**
     * 处理扫码选项卡的焦点变化。
     */
    public final void onPhoneFocusChanged(View view, boolean hasFocus) {
        // Gaining focus starts QR generation, which does nothing while a code is active, and shows
        // only the scan pane; losing focus only hides the triangle.
        loginBinding.triangleScan.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        if (AppUtils.getAppType().equals("rogue")) {
            loginBinding.tvScan.setTextColor(getResources().getColor(hasFocus ? R.color.black : R.color.white));
            loginBinding.ivScan.setImageResource(hasFocus ? R.mipmap.icon_scan_black : R.mipmap.icon_scan);
        }
        if (hasFocus) {
            startQrGeneration();

            loginBinding.layoutScan.setVisibility(View.VISIBLE);

            loginBinding.layoutLoginInput.setVisibility(View.GONE);
            loginBinding.layoutRegisterRight.setVisibility(View.GONE);
        }
    }

    /**
     * 注册成功后显示验证码页面。
     */
    public final void showResetForm() {
        // GONE rather than INVISIBLE; the register fields keep their text for the back-key path.
        // The end action starts the 60-second countdown, so the code page opens with resend
        // disabled.
        registerBinding.getRoot().setVisibility(View.GONE);
        resetBinding.getRoot().setAlpha(0f);
        resetBinding.getRoot().setVisibility(View.VISIBLE);
        resetBinding.getRoot().animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(this::startResendCountdown)
                .start();
    }

    /**
     * 上报推送 token 后关闭登录界面。
     */
    public final void completeLogin() {
        // Shared by the code-verify and password login paths; finish follows at once without
        // waiting for the token.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(NFLoginActivity::registerFcmToken);

        setResult(RESULT_OK);
        finish();
    }

    public static void registerFcmToken(Task<String> task) {
        // A failed token fetch is dropped; no retry happens here.
        if (!task.isSuccessful()) {
            return;
        }
        String token = task.getResult();
        // The null callback means the upload result is ignored.
        ApiClient.getInstance().uploadPushToken(token, null);
    }

    /**
     * 注册提交。
     * 表单验证：账号非空、密码非空、密码正则表达式匹配。
     */
    public final void onRegisterSubmit(View view) {
        // Checks run account, password, then pattern; only a pattern failure shows a message.
        if (registerBinding.etAccount.getText().length() == 0) {
            registerBinding.etAccount.requestFocus();
            return;
        }
        if (registerBinding.etPassword.getText().length() == 0) {
            registerBinding.etPassword.requestFocus();
            return;
        }
        String pwd = registerBinding.etPassword.getText().toString();
        // 6 to 16 ASCII letters or digits with at least one of each: "abc123" passes, while
        // "abcdef" (no digit), "ab12" (too short) and any string with a symbol fail.
        Pattern pattern = Pattern.compile("^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d]{6,16}$");
        Matcher matcher = pattern.matcher(pwd);
        if (!matcher.matches()) {
            registerBinding.tvError.setText(getString(R.string.password_error));
            registerBinding.etPassword.setBackgroundResource(R.drawable.shape_radius_et_error_register);
            return;
        }
        // Clears earlier error styling before the request is sent.
        registerBinding.tvError.setText("");
        registerBinding.etAccount.setBackgroundResource(R.drawable.shape_radius_black6);
        registerBinding.etPassword.setBackgroundResource(R.drawable.shape_radius_black6);

        // The account is trimmed here; the server answer arrives through registerCodeResult.
        viewModel.requestCode(this, isForgotMode, registerBinding.etAccount.getText().toString().trim());
        viewModel.registerCodeResult.observe(this, response -> onRegisterCodeSent((BaseModel) response));
    }

    public final void onRegisterCodeSent(BaseModel response) {
        viewModel.registerCodeResult.removeObservers(this);
        // 200 marks the code as sent, enabling the back path from the code page, and fades to the
        // code page; otherwise the server message appears under the form and the account field is
        // marked.
        if (response.getCode() == 200) {
            registerCodeSent = true;
            registerBinding.getRoot().animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(this::showResetForm)
                    .start();
        } else {
            registerBinding.etAccount.requestFocus();
            registerBinding.tvError.setText(response.getMsg());
            registerBinding.etAccount.setBackgroundResource(R.drawable.shape_radius_et_error_register);
        }
    }

    /**
     * 隐藏刷新按钮，在后台线程生成二维码（二维码已激活时不重复生成）。
     */
    private void startQrGeneration() {
        // qrActive is set before the worker starts, so a second call during generation returns at
        // once; the refresh button stays hidden meanwhile.
        if (qrActive) return;
        loginBinding.ivQrRefresh.setVisibility(View.GONE);
        qrActive = true;
        new Thread(() -> generateQrCode()).start();
    }

    /**
     * 点击用户选项卡：选中注册区域。
     */
    public final void onUserClicked(View view) {
        // Touch path for the user tab; on tablets it clears qrActive, cancels the resend timer and
        // selects the register pane directly.
        loginBinding.layoutRegister.requestFocus();
        if (DeviceTypeDetector.getInstance().isTablet) {
            qrActive = false;
            if (resendTimer != null) {
                resendTimer.cancel();
                resendTimer = null;
            }

            loginBinding.layoutScanLogin.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.triangleScan.setVisibility(View.INVISIBLE);

            loginBinding.layoutEmailLogin.setBackgroundResource(R.drawable.shape_radius_nf_unselect);
            loginBinding.triangleEmail.setVisibility(View.INVISIBLE);

            loginBinding.layoutRegister.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            loginBinding.triangleRegister.setVisibility(View.VISIBLE);

            loginBinding.layoutScan.setVisibility(View.GONE);

            loginBinding.layoutLoginInput.setVisibility(View.GONE);
            loginBinding.layoutRegisterRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key order: from the code page, only when a code was sent, go to the register page;
        // from the register page go to login; anything else gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (resetBinding.getRoot().getVisibility() == View.VISIBLE && registerCodeSent) {
                if (resendTimer != null) resendTimer.cancel();
                registerCodeSent = false;
                resetBinding.inputCode1.setText("");
                resetBinding.inputCode2.setText("");
                resetBinding.inputCode3.setText("");
                resetBinding.inputCode4.setText("");
                resetBinding.inputCode5.setText("");
                resetBinding.inputCode6.setText("");

                resetBinding.getRoot().animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction(this::backToRegisterPage)
                        .start();
                return true;
            } else if (registerBinding.getRoot().getVisibility() == View.VISIBLE) {
                if (resendTimer != null) resendTimer.cancel();
                registerCodeSent = false;
                registerBinding.etAccount.setText("");
                registerBinding.etPassword.setText("");
                resetBinding.inputCode1.setText("");
                resetBinding.inputCode2.setText("");
                resetBinding.inputCode3.setText("");
                resetBinding.inputCode4.setText("");
                resetBinding.inputCode5.setText("");
                resetBinding.inputCode6.setText("");

                registerBinding.getRoot().animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction(this::showLoginFromRegister)
                        .start();
                return true;
            }
        }
        // Keys not consumed above, including back on the login page, go to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so close_login events arrive only
        // while the activity is started.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
