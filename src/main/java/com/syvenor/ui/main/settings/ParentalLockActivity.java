/*
 * Runs a parental-lock PIN screen. When the lock is off it sets a new PIN; when the lock is on it
 * checks the PIN to switch the lock. A forgot-PIN path sets a new PIN through an emailed-style
 * verification code sent by the view model. The field step picks both the visible panel and the
 * field that keypad input goes to: 1 new PIN, 2 existing PIN, 3 reset PIN, 4 code after setup, 5
 * code after reset. Panels swap with paired 300 ms slides whose end actions hide the outgoing
 * panel and set the new step. Each request observes a view-model result that its handler removes
 * before acting, and success posts a LockStateChangedEvent and closes the screen.
 */
package com.syvenor.ui.main.settings;

import databinding.ParentalLockBinding;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppConfig2;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DensityUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.ParentalLockViewModel;

import event.LockStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class ParentalLockActivity extends BaseActivity<ParentalLockViewModel, ParentalLockBinding> {
    /**
     * Cached result of loadLockState; true until onLockStateLoaded replaces it, where it chooses
     * between setup mode and login mode.
     */
    public boolean lockEnabled = true;
    /**
     * Current flow position, 1 to 5 as listed above; onNumberInput, slideBack, onPasswordSubmitted
     * and onForgotPasswordClicked all branch on it.
     */
    public int step = 1;
    /**
     * Latest PIN typed at steps 1 to 3; it is sent with the code in onNewPasswordSubmitted and
     * refilled into the keypad when sliding back.
     */
    public String password;
    /**
     * Latest keypad text at steps 4 and 5, cleared whenever a code panel opens.
     */
    public String verificationCode;
    /**
     * Sixty-second resend countdown; at most one runs because startResendCountdown cancels the
     * previous one first.
     */
    public CountDownTimer resendTimer;

    @Override
    public ParentalLockBinding createViewBinding() {
        return ParentalLockBinding.inflate(getLayoutInflater(), null, false);
    }

    // 返回上一步
    private boolean slideBack() {
        // The two entry steps have no earlier panel, so false lets the caller finish or use
        // default back handling.
        if (step == 1 || step == 2) {
            return false;
        }

        // Reset panel back to the existing-PIN panel; showPasswordConfirm then puts step back to
        // 2.
        if (step == 3) {
            // The incoming panel starts one root width off the left edge, e.g. -1920 for a
            // 1920-wide root, and slides to 0 while the outgoing one slides right.
            int panelWidth = binding.getRoot().getWidth();
            binding.passwordPanel.setTranslationX(-panelWidth);
            binding.passwordPanel.setVisibility(View.VISIBLE);

            binding.resetPanel.animate()
                    .translationX(panelWidth)
                    .setDuration(300)
                    .withEndAction(this::hideFirstPanel)
                    .start();

            binding.passwordPanel.animate()
                    .translationX(0)
                    .setDuration(300)
                    .withEndAction(this::showPasswordConfirm)
                    .start();
            return true;
        }

        // Code panel of the setup path back to the new-PIN panel; restoreFirstPassword sets step
        // 1.
        if (step == 4) {
            int panelWidth = binding.getRoot().getWidth();
            binding.passwordPanel.setTranslationX(-panelWidth);
            binding.passwordPanel.setVisibility(View.VISIBLE);

            binding.codePanel.animate()
                    .translationX(panelWidth)
                    .setDuration(300)
                    .withEndAction(this::hideCodePanel)
                    .start();

            binding.passwordPanel.animate()
                    .translationX(0)
                    .setDuration(300)
                    .withEndAction(this::restoreFirstPassword)
                    .start();
            return true;
        }

        // Code panel of the reset path back to the reset panel; restorePasswordInput sets step 3
        // so keypad input goes to resetPasswordInput again.
        if (step == 5) {
            int panelWidth = binding.getRoot().getWidth();
            binding.resetPanel.setTranslationX(-panelWidth);
            binding.resetPanel.setVisibility(View.VISIBLE);

            binding.codePanel.animate()
                    .translationX(panelWidth)
                    .setDuration(300)
                    .withEndAction(this::hideVerifyPanel)
                    .start();

            binding.resetPanel.animate()
                    .translationX(0)
                    .setDuration(300)
                    .withEndAction(this::restorePasswordInput)
                    .start();

            return true;
        }
        return false;
    }

    // 恢复密码确认页面
    private void showPasswordConfirm() {
        // Set only when the slide ends, so until then keypad input still goes by the old step.
        step = 2;
        // Refills the keypad with the stored PIN so its text matches password.
        binding.numberKeyboard.setInputString(password);
    }

    // 隐藏验证码面板
    private void hideVerifyPanel() {
        // Hidden and moved back to 0 so the next slide-in starts from the offset it is given;
        // stopping the timer keeps it from writing to resendText.
        binding.codePanel.setVisibility(View.GONE);
        binding.codePanel.setTranslationX(0);
        binding.codeInput.setInputString("");
        if(resendTimer != null) resendTimer.cancel();
    }

    // 恢复密码输入面板
    private void restorePasswordInput() {
        binding.numberKeyboard.setInputString(password);
        step = 3;
    }

    // 隐藏验证码输入框
    private void hideCodePanel() {
        binding.codePanel.setVisibility(View.GONE);
        binding.codeInput.setInputString("");
        binding.codePanel.setTranslationX(0);
        if(resendTimer != null) resendTimer.cancel();
    }

    // 恢复第一步密码输入框
    private void restoreFirstPassword() {
        binding.numberKeyboard.setInputString(password);
        step = 1;
    }

    private void onBackClicked(View view) {
        // Closes the screen only when no panel is left to slide back to.
        if (!slideBack()) {
            finish();
        }
    }

    private void onLockToggleResult(BaseModel model) {
        // Removed first so the next checkCode call registers one fresh observer and this handler
        // runs once per request.
        viewModel.checkCodeResult.removeObservers(this);
        CommonUtils.dismissLoading();
        // Only code 200 counts as success; a null model is treated as a failed request.
        if(model != null && model.getCode() == 200) {
            // Inverts the cached flag, so a correct PIN switches the lock to the opposite of its
            // current state.
            AppConfig.getInstance().parentalLockOn = !AppConfig.getInstance().parentalLockOn;
            EventBus.getDefault().post(new LockStateChangedEvent());
            finish();
        } else {
            // Shows the server message, or the network-error string when the model or its message
            // is null.
            binding.passwordError.setText((model != null && model.getMsg() != null) ? model.getMsg() : getString(xyz.netfly.R.string.network_error));
        }
    }

    // 隐藏重置密码面板
    private void hideDialogPanel() {
        // Clears the keypad once the reset panel has left.
        binding.numberKeyboard.setInputString("");
        binding.resetPanel.setVisibility(View.GONE);
        binding.resetPanel.setTranslationX(0);
    }

    // 显示验证码输入
    private void showCodeEntry() {
        // Step 5 marks code entry on the reset path; the countdown also disables resend until it
        // ends.
        step = 5;
        startResendCountdown();
        binding.numberKeyboard.setInputString("");
        verificationCode = "";
    }

    private void onCheckCodeResponse(BaseModel model) {
        // Handles the send-code reply for the reset path started by onResendCodeRequested,
        // removing its own observer as the other handlers do.
        viewModel.sendCodeResult.removeObservers(this);
        CommonUtils.dismissLoading();
        if(model != null && model.getCode() == 200) {
            int panelWidth = binding.getRoot().getWidth();
            // Code panel enters from the right while the reset panel slides out to the left.
            binding.codePanel.setTranslationX(panelWidth);
            binding.codePanel.setVisibility(View.VISIBLE);

            binding.resetPanel.animate()
                    .translationX(-panelWidth)
                    .setDuration(300)
                    .withEndAction(this::hideDialogPanel)
                    .start();

            binding.codePanel.animate()
                    .translationX(0)
                    .setDuration(300)
                    .withEndAction(this::showCodeEntry)
                    .start();
        } else {
            // On failure the reset panel stays and the error shows under it.
            binding.resetError.setText((model != null && model.getMsg() != null) ? model.getMsg() : getString(xyz.netfly.R.string.network_error));
        }
    }

    private void onResendClicked(View view) {
        String sendText = binding.resendText.getText().toString();
        // Resend acts only once the text reads the resend string, which onFinish sets; while
        // counting it shows seconds, so clicks are ignored.
        if(sendText.equals(getString(xyz.netfly.R.string.resend))) {
            CommonUtils.showLoading(this);
            viewModel.sendVerificationCode();
            viewModel.sendCodeResult.observe(this, model -> onResendCodeResponse(model));
        }
    }

    // 隐藏密码面板
    private void hideSetupPanel() {
        binding.passwordPanel.setVisibility(View.GONE);
        binding.passwordPanel.setTranslationX(0);
    }

    // 重置密码输入
    private void resetPasswordEntry() {
        // Clears the keypad and the PIN typed at step 2 so it is not carried into the reset.
        binding.numberKeyboard.setInputString("");
        binding.numberKeyboard.setInputString("");
        step = 3;
        password = "";
    }

    // 忘记密码点击
    private void onForgotPasswordClicked(View view) {
        // Acts only at step 2; in setup mode the text is also disabled by showSetupMode.
        if (step == 2) {
            int panelWidth = binding.getRoot().getWidth();
            binding.resetPanel.setTranslationX(panelWidth);
            binding.resetPanel.setVisibility(View.VISIBLE);

            binding.passwordPanel.animate()
                    .translationX(-panelWidth)
                    .setDuration(300)
                    .withEndAction(this::hideSetupPanel)
                    .start();

            binding.resetPanel.animate()
                    .translationX(0)
                    .setDuration(300)
                    .withEndAction(this::resetPasswordEntry)
                    .start();
        }
    }

    // 隐藏密码面板
    private void hideLeftPanel() {
        binding.passwordPanel.setVisibility(View.GONE);
        binding.passwordPanel.setTranslationX(0);
    }

    // 开始验证码
    private void startCodeEntry() {
        // Step 4 marks code entry on the setup path.
        step = 4;
        startResendCountdown();
        binding.numberKeyboard.setInputString("");
        binding.numberKeyboard.setInputString("");
        verificationCode = "";
    }

    // 开始倒计时发送
    private void startResendCountdown() {
        // Cancels any running timer first so two countdowns never update resendText together.
        if (resendTimer != null) resendTimer.cancel();
        // Gray while counting; onFinish switches it to white only in TV mode.
        binding.resendText.setTextColor(ContextCompat.getColor(this, xyz.netfly.R.color.black_9));
        // Counts 60 000 ms in 1000 ms ticks.
        resendTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 42 000 ms shows the code label followed by 42s.
                binding.resendText.setText(getString(xyz.netfly.R.string.ver_code) + "  " + (millisUntilFinished / 1000) + "s");
            }

            public void onFinish() {
                binding.resendText.setText(getString(xyz.netfly.R.string.resend));
                if(AppConfig2.getInstance().tvMode) {
                    binding.resendText.setTextColor(ContextCompat.getColor(ParentalLockActivity.this, xyz.netfly.R.color.white));
                }
            }
        }.start();
    }

    public void showSetupMode() {
        // The forgot-PIN text becomes a gray, disabled, non-focusable tip because there is no
        // existing PIN to recover.
        step = 1;
        binding.titleText.setText(getString(xyz.netfly.R.string.set_up_pl_title));
        binding.hintText.setText(getString(xyz.netfly.R.string.set_up_pl_hint));
        binding.forgotPasswordText.setText(getString(xyz.netfly.R.string.set_up_pl_tip));
        binding.forgotPasswordText.setFocusable(false);
        binding.forgotPasswordText.setFocusableInTouchMode(false);
        binding.forgotPasswordText.setTextColor(ContextCompat.getColor(this, xyz.netfly.R.color.black_9));
        binding.forgotPasswordText.setTextSize(24);
        binding.forgotPasswordText.setEnabled(false);
        if (resendTimer != null) resendTimer.cancel();
    }

    public void showLoginMode() {
        // Login mode: the same panel now checks the existing PIN and offers the forgot-PIN link.
        step = 2;
        binding.titleText.setText(getString(xyz.netfly.R.string.turn_on_pl_title));
        binding.hintText.setText(getString(xyz.netfly.R.string.turn_on_pl_hint));
        binding.forgotPasswordText.setText(getString(xyz.netfly.R.string.forgot_password));
        binding.forgotPasswordText.setTextSize(28);
        binding.forgotPasswordText.setEnabled(true);
        binding.forgotPasswordText.setTextColor(ContextCompat.getColor(this, xyz.netfly.R.color.white));
        // Focus is enabled only in TV mode, where the link must be reachable without touch.
        if(AppConfig2.getInstance().tvMode) {
            binding.forgotPasswordText.setFocusable(true);
            binding.forgotPasswordText.setFocusableInTouchMode(true);
        }
    }

    public final void hideFirstPanel() {
        // End action of the step 3 back slide, hiding the reset panel that left to the right.
        binding.resetPanel.setVisibility(View.GONE);
        binding.resetPanel.setTranslationX(0);
    }

    public final void onLockStateLoaded(Boolean enabled) {
        // Runs once: the observer and loading dialog are dropped before the keypad and PIN panel
        // are shown.
        viewModel.lockStateData.removeObservers(this);
        CommonUtils.dismissLoading();

        binding.numberKeyboard.setVisibility(View.VISIBLE);
        binding.numberKeyboard.setInputString("");
        binding.passwordPanel.setVisibility(View.VISIBLE);

        // A null result counts as lock off, so setup mode is shown.
        lockEnabled = enabled != null && enabled;
        if (!lockEnabled) {
            showSetupMode();
        } else {
            showLoginMode();
        }
    }

    public final void onResetStepResponse(BaseModel model) {
        // Handles the send-code reply for the setup path; success slides to the code panel and
        // step 4, failure shows the message under the PIN field.
        viewModel.sendCodeResult.removeObservers(this);
        CommonUtils.dismissLoading();
        if(model != null && model.getCode() == 200) {
            int panelWidth = binding.getRoot().getWidth();
            binding.codePanel.setTranslationX(panelWidth);
            binding.codePanel.setVisibility(View.VISIBLE);

            binding.passwordPanel.animate()
                    .translationX(-panelWidth)
                    .setDuration(300)
                    .withEndAction(this::hideLeftPanel)
                    .start();

            binding.codePanel.animate()
                    .translationX(0)
                    .setDuration(300)
                    .withEndAction(this::startCodeEntry)
                    .start();
        } else {
            binding.passwordError.setText((model != null && model.getMsg() != null) ? model.getMsg() : getString(xyz.netfly.R.string.network_error));
        }
    }

    public final void onPasswordSubmitted(String pwd) {
        // At step 1 the PIN is not sent yet; it waits in password and goes with the code in
        // onNewPasswordSubmitted.
        if (step == 1) {
            CommonUtils.showLoading(this);
            viewModel.sendVerificationCode();
            binding.passwordError.setText("");
            viewModel.sendCodeResult.observe(this, model -> onResetStepResponse(model));
        } else if (step == 2) {
            // At step 2 the PIN goes to checkCode; steps 3 to 5 are not handled here because their
            // fields have their own listeners.
            viewModel.checkCode(pwd);
            binding.passwordError.setText("");
            CommonUtils.showLoading(this);
            viewModel.checkCodeResult.observe(this, model -> onLockToggleResult(model));
        }
    }


    @Override
    public Class getViewModelClass() {
        return ParentalLockViewModel.class;
    }


    @Override
    public void bindListeners() {
        super.bindListeners();
        // The keypad only feeds text through onNumberInput; each of the three fields has its own
        // completion handler.
        binding.backButton.setOnClickListener(view -> onBackClicked(view));
        binding.resendText.setOnClickListener(view -> onResendClicked(view));
        binding.numberKeyboard.setOnNumberInputListener(code -> onNumberInput(code));
        binding.forgotPasswordText.setOnClickListener(view -> onForgotPasswordClicked(view));
        binding.passwordInput.setOnPasswordInputListener(input -> onPasswordSubmitted(input));
        binding.resetPasswordInput.setOnPasswordInputListener(this::onResendCodeRequested);
        binding.codeInput.setOnPasswordInputListener(this::onNewPasswordSubmitted);
    }

    // 数字键盘输入，写入当前步骤的输入框
    public final void onNumberInput(String input){
        // Steps 4 and 5 write the code field; other steps write the PIN field, the reset field at
        // step 3, and keep the text in password.
        if (step == 5 || step == 4) {
            binding.codeInput.setInputString(input, false);
            verificationCode = input;
        } else {
            (step == 3 ? binding.resetPasswordInput : binding.passwordInput).setInputString(input, true);
            password = input;
        }
    }

    // 设置锁定密码
    public final void onPasswordUpdateResponse(BaseModel model) {
        // Shared end of both paths: code entered after setup or after a reset.
        CommonUtils.dismissLoading();
        viewModel.updatePasswordResult.removeObservers(this);
        if(model != null && model.getCode() == 200) {
            // Setting a PIN turns the lock on; resetting a forgotten one leaves it on.
            AppConfig.getInstance().parentalLockOn = true;
            EventBus.getDefault().post(new LockStateChangedEvent());
            finish();
        } else {
            // On failure the code panel stays open so the code can be retyped.
            binding.codeError.setText((model != null && model.getMsg() != null) ? model.getMsg() : getString(xyz.netfly.R.string.network_error));
        }
    }

    // 提交验证码并设置密码
    public final void onNewPasswordSubmitted(String input) {
        // Sends the PIN stored earlier with the just-entered code; updatePasswordResult is
        // observed after the request is made.
        CommonUtils.showLoading(this);
        viewModel.updatePassword(password, input);
        binding.codeError.setText("");
        viewModel.updatePasswordResult.observe(this, model -> onPasswordUpdateResponse(model));
    }

    @Override
    public void loadInitialData() {
        super.loadInitialData();
        // The loading dialog stays up until onLockStateLoaded dismisses it.
        CommonUtils.showLoading(this);
        viewModel.loadLockState();
        viewModel.lockStateData.observe(this, enabled -> onLockStateLoaded(enabled));
    }

    public final void onResendCodeResponse(BaseModel model) {
        viewModel.sendCodeResult.removeObservers(this);
        CommonUtils.dismissLoading();

        if(model != null && model.getCode() == 200) {
            // A successful resend restarts the 60-second countdown and clears any earlier error.
            startResendCountdown();
            binding.codeError.setText("");
        } else {
            binding.codeError.setText((model != null && model.getMsg() != null) ? model.getMsg() : getString(xyz.netfly.R.string.network_error));
        }
    }

    // 重置密码输入完成后发送验证码
    public final void onResendCodeRequested(String input) {
        // Called when the reset PIN is complete; the PIN is already held in password, so only a
        // code request is sent here.
        CommonUtils.showLoading(this);
        viewModel.sendVerificationCode();
        binding.resetError.setText("");
        viewModel.sendCodeResult.observe(this, model -> onCheckCodeResponse(model));
    }

    @Override
    public void initViews() {
        // Locks the screen to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Account shown in the code hint; with no saved value only the two padding spaces are
        // highlighted.
        String account = PreferenceStore.getInstance().getString("sp_account", "");

        SpannableStringBuilder spannable = new SpannableStringBuilder();

        // 第一部分：灰色文字
        SpannableString grayPart1 = new SpannableString(getString(xyz.netfly.R.string.verification_code_hint_1));
        // Each span covers its whole piece and is exclusive at both ends, so appended text does
        // not take on its color.
        grayPart1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, xyz.netfly.R.color.black_9)), 0, grayPart1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(grayPart1);

        // 中间高亮部分
        SpannableString highlightPart = new SpannableString(" " + account + " ");
        // The account is padded with one space on each side and drawn in the main color between
        // the two gray parts.
        highlightPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, xyz.netfly.R.color.main_color)), 0, highlightPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(highlightPart);

        // 第二部分：灰色文字
        SpannableString grayPart2 = new SpannableString(getString(xyz.netfly.R.string.verification_code_hint_2));
        grayPart2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, xyz.netfly.R.color.black_9)), 0, grayPart2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(grayPart2);

        binding.codeHintText.setText(spannable);
        // The back button is made visible only when showBackButton is set.
        if(AppConfig2.getInstance().showBackButton) {
            binding.backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Centers the window and sizes it to DensityUtils.dp of 1920 by 1080.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DensityUtils.dp(1920);
        layoutParams.height = DensityUtils.dp(1080);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks do not update views after the activity is destroyed.
        if(resendTimer != null) resendTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back one panel; it is consumed only when slideBack moved,
        // otherwise default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(slideBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
