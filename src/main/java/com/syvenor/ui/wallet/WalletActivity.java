/*
 * Runs the wallet screen on a fixed landscape, TV-style layout. At start it loads the wallet. If
 * no payment password exists, it walks the user through entering and confirming one. Otherwise it
 * shows balance and points, loads the renewal services and lets the user pick a price. A
 * non-points price opens a payment panel that creates an order before the password step; a points
 * price goes straight to the password step. Panels slide left and right by the root width, and one
 * shared number keyboard feeds whichever password view is visible. Back handling, observers and
 * the result panels all read the same selection and visibility state, so calls must follow the
 * select, pay, result order.
 */
package com.syvenor.ui.wallet;

import databinding.ConfirmPanelBinding;
import databinding.ErrorPanelBinding;
import databinding.LockedPanelBinding;
import databinding.PaymentSuccessPanelBinding;
import databinding.WalletBinding;
import databinding.WrongPasswordPanelBinding;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.syvenor.bean.CheckResultBean;
import com.syvenor.bean.PayOrderBean;
import com.syvenor.bean.RenewalBean;
import com.syvenor.bean.WalletBean;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DensityUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.AppConfig2;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.input.PasswordView;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.library_view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.viewmodel.WalletViewModel;

import event.PaymentSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import adapter.ServiceAdapter;

import xyz.netfly.R;

/**
 * Screen controller for the wallet flow. Each request pairs a ViewModel call with an observe call,
 * and each result handler starts by removing its own observers. A later request therefore attaches
 * a fresh observer instead of stacking duplicates.
 */
public class WalletActivity extends BaseActivity<WalletViewModel, WalletBinding> {

    /**
     * Overlay panels, taken from sub-bindings of the main binding in initView and shown or hidden
     * over layoutContent.
     */
    public PaymentSuccessPanelBinding paymentSuccessPanel;
    public ErrorPanelBinding errorPanel;
    public ConfirmPanelBinding confirmPanel;
    public WrongPasswordPanelBinding wrongPasswordPanel;
    public LockedPanelBinding lockedPanel;

    /**
     * Built in initView over serviceList, so handleRenewalList only needs to fill the list and
     * call notifyDataSetChanged.
     */
    public ServiceAdapter serviceAdapter;

    /**
     * Filtered renewal services. The same list instance is handed to the adapter, so positions
     * here match positions in rvServices.
     */
    public final List<RenewalBean.ServiceListDTO> serviceList = new ArrayList<>();
    /**
     * Set together with selectedService in selectPrice. refreshPaymentPanel, showPointsDetail and
     * showReceipt read it, so they need a price to have been chosen first.
     */
    public RenewalBean.ServiceListDTO.PriceListDTO selectedPrice;
    public RenewalBean.ServiceListDTO selectedService;
    /**
     * Copied from the wallet response in handleBalanceResult, and shown with four decimals in the
     * header and confirm panel.
     */
    public double balance = 0;
    public double points = 0;
    /**
     * Read from the "only_vip" intent extra. It limits the service list to VIP names, switches the
     * grid to one column and prefers the VIP expiry in the header.
     */
    public boolean onlyVip = false;
    /**
     * Current keypad input while the set-password panel is visible. It is compared with
     * confirmPassword in verifyPassword.
     */
    public String firstPassword = "";
    public String confirmPassword = "";

    /**
     * Runs as the end action of the payment panel's slide-in. It loads the price image and asks
     * the ViewModel to create an order; handleOrderResult routes the outcome like a payment
     * result.
     */
    private void startPayment() {
        binding.tvTip.setText(R.string.payment_tip);
        binding.btnConfirm.requestFocus();
        Glide.with(binding.ivPriceImage).load(selectedPrice.getImgUrl()).into(binding.ivPriceImage);
        viewModel.createOrder(selectedPrice);
        // Observing after createOrder is fine because LiveData delivers a value set later to this
        // observer; handleOrderResult then removes it.
        viewModel.orderResult.observe(this, this::handleOrderResult);
    }

    /**
     * End action for the set-password panel sliding out. It hides the panel and puts translation
     * back to 0, so a later slide-in starts from a known position.
     */
    private void resetPasswordPanel() {
        binding.layoutSetPassword.setVisibility(View.GONE);
        binding.layoutSetPassword.setTranslationX(0);
    }

    /**
     * The keyboard is shared between the set and confirm fields, so it is cleared once the confirm
     * panel is in place. Otherwise the first entry would carry over into the confirmation.
     */
    private void clearPasswordInput() {
        binding.numberKeyboard.setInputString("");
        confirmPassword = "";
    }

    /**
     * Moves from set-password to confirm-password. The confirm panel is placed one screen width to
     * the right, made visible, then both panels animate for 300 ms: the old one to -width and the
     * new one to 0.
     */
    private void slidePasswordPanelIn() {
        // Width is read at call time. Callers post this method to a view so it runs after pending
        // layout and input handling.
        int w = binding.getRoot().getWidth();
        binding.layoutConfirmPassword.setTranslationX(w);
        binding.layoutConfirmPassword.setVisibility(View.VISIBLE);

        binding.layoutSetPassword.animate()
                .translationX(-w)
                .setDuration(300)
                .withEndAction(this::resetPasswordPanel)
                .start();

        binding.layoutConfirmPassword.animate()
                .translationX(0)
                .setDuration(300)
                .withEndAction(this::clearPasswordInput)
                .start();
    }

    /**
     * Focuses one row of a price list. findViewByPosition returns null for items not laid out, and
     * then focus is left unchanged. The layout manager must be set, or requireNonNull throws.
     */
    public static void focusRecyclerItem(TvRecyclerView recyclerView, int position) {
        View view = Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(position);
        if (view != null) view.requestFocus();
    }

    /**
     * Opens the wallet with all services, the same as passing false for only_vip.
     */
    public static void start(Context context) {
        start(context, false);
    }

    /**
     * The extra key must match the one read in initView.
     */
    public static void start(Context context, boolean only_vip) {
        Intent intent = new Intent(context, WalletActivity.class);
        intent.putExtra("only_vip", only_vip);
        context.startActivity(intent);
    }

    /**
     * Back-navigation state machine. The first visible panel in this priority order decides the
     * step back. true means the press was consumed; false lets the caller finish the screen or run
     * default handling.
     */
    private boolean handleBackPressed() {

        // On the success receipt, back is not consumed, so onBackClick finishes the screen and
        // onKeyDown falls through to the default back behaviour.
        if (paymentSuccessPanel.getRoot().getVisibility() == View.VISIBLE) {
            return false;

        } else if (wrongPasswordPanel.getRoot().getVisibility() == View.VISIBLE) {

            wrongPasswordPanel.getRoot().setVisibility(View.GONE);
            refreshPaymentPanel();
            return true;

        } else if (confirmPanel.getRoot().getVisibility() == View.VISIBLE) {

            confirmPanel.getRoot().setVisibility(View.GONE);
            binding.layoutContent.setVisibility(View.VISIBLE);
            refreshPaymentPanel();
            return true;

        } else if (errorPanel.getRoot().getVisibility() == View.VISIBLE) {

            errorPanel.getRoot().setVisibility(View.GONE);
            refreshPaymentPanel();
            return true;

        } else if (binding.layoutPayPassword.getVisibility() == View.VISIBLE) {

            refreshPaymentPanel();
            return true;

        } else if (binding.layoutConfirmPassword.getVisibility() == View.VISIBLE) {

            // Back from the confirm field returns to the set-password field, with firstPassword
            // restored by showConfirmPanel.
            binding.layoutConfirmPassword.post(this::showConfirmPanel);
            return true;

        } else if (binding.layoutPayment.getVisibility() == View.VISIBLE) {

            // Back from the payment panel cancels the pending order and slides the service list
            // back in.
            binding.layoutPayment.post(this::showBalancePanel);
            return true;
        }

        // Service list or password setup with no overlay: the press is passed on.
        return false;
    }

    /**
     * Same focus rule as focusRecyclerItem. It is used when returning from the payment panel.
     */
    public static void refocusRecyclerItem(TvRecyclerView recyclerView, int position) {
        View view = Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(position);
        if (view != null) view.requestFocus();
    }

    /**
     * Back button handler. It first tries an in-screen step back and closes the screen only when
     * nothing was consumed.
     */
    private void onBackClick(View v) {

        if (handleBackPressed())
            return;

        // Reached from the service list, the password setup or the success receipt.
        finish();
    }

    private void resetPaymentPanel() {
        binding.layoutPayment.setVisibility(View.GONE);
        binding.layoutPayment.setTranslationX(0);
    }

    /**
     * End action for the pay-password slide-in that follows onConfirmClick. The keyboard is
     * cleared and focused, and the chosen price's name and price are copied into the panel header.
     */
    private void showPasswordPanel() {
        binding.numberKeyboard.setVisibility(View.VISIBLE);
        binding.numberKeyboard.setInputString("");
        binding.numberKeyboard.requestOneFocus();
        binding.tvPriceName.setText(selectedPrice.getName());
        binding.tvPrice.setText(selectedPrice.getPrice());
        binding.tvTip.setText("");
    }

    /**
     * Confirm on the payment panel. It slides the payment panel out to the left and the
     * pay-password panel in from the right, with the same 300 ms timing as the other transitions.
     */
    private void onConfirmClick(View v) {

        int w = binding.getRoot().getWidth();

        binding.layoutPayment.animate()
                .translationX(-w)
                .setDuration(300)
                .withEndAction(this::resetPaymentPanel)
                .start();

        // The panel is positioned off-screen before it becomes visible, so it does not flash at
        // its final place before the animation.
        binding.layoutPayPassword.setTranslationX(w);
        binding.layoutPayPassword.setVisibility(View.VISIBLE);

        binding.layoutPayPassword.animate()
                .translationX(0)
                .setDuration(300)
                .withEndAction(this::showPasswordPanel)
                .start();
    }

    /**
     * End action for the service list sliding out. It hides the list and resets its translation
     * for the next slide-in.
     */
    private void resetServicePanel() {
        binding.layoutServices.setVisibility(View.GONE);
        binding.layoutServices.setTranslationX(0);
    }

    /**
     * End action for the pay-password slide-in on the points route. It prepares the keyboard and
     * header the same way as showPasswordSetup's non-points counterpart, showPasswordPanel.
     */
    private void showPointsPasswordPanel() {
        binding.numberKeyboard.setVisibility(View.VISIBLE);
        binding.numberKeyboard.setInputString("");
        binding.numberKeyboard.requestOneFocus();
        binding.tvPriceName.setText(selectedPrice.getName());
        binding.tvPrice.setText(selectedPrice.getPrice());
        binding.tvTip.setText("");
    }

    /**
     * Takes the service at root_position and its price at position, then leaves the service list.
     * If the price text contains "Points" (for example "50 Points"), the flow goes to
     * pay-password; a price such as "9.99" goes to the payment panel, whose end action creates the
     * order. Both indices come from the adapter and must be in range, or get throws
     * IndexOutOfBoundsException.
     */
    public final void selectPrice(int root_position, int position) {

        selectedPrice = serviceList.get(root_position).getPriceList().get(position);
        selectedService = serviceList.get(root_position);

        int w = binding.getRoot().getWidth();
        // The points check is a case-sensitive substring match on the displayed price.
        // refreshPaymentPanel, showPointsDetail and showReceipt repeat the same test.
        boolean isPoints = selectedPrice.getPrice().contains("Points");

        // The service list always leaves to the left; only the incoming panel depends on the price
        // type.
        binding.layoutServices.animate()
                .translationX(-w)
                .setDuration(300)
                .withEndAction(this::resetServicePanel)
                .start();

        // Points prices go straight to the password entry, others show the payment panel first
        if (isPoints) {

            binding.layoutPayPassword.setTranslationX(w);
            binding.layoutPayPassword.setVisibility(View.VISIBLE);

            binding.layoutPayPassword.animate()
                    .translationX(0)
                    .setDuration(300)
                    .withEndAction(this::showPointsPasswordPanel)
                    .start();

        } else {
            // Non-points route: the payment panel comes in from the right, and startPayment runs
            // once it is in place.
            binding.layoutPayment.setTranslationX(w);
            binding.layoutPayment.setVisibility(View.VISIBLE);

            binding.layoutPayment.animate()
                    .translationX(0)
                    .setDuration(300)
                    .withEndAction(this::startPayment)
                    .start();
        }
    }

    /**
     * Adapter click callback. It is posted to the service list so the selection and animations run
     * after the click event has been handled.
     */
    public final void onPriceSelected(View v, int root_position, int position) {
        binding.layoutServices.post(() -> selectPrice(root_position, position));
    }

    /**
     * Fires when the set-password field is filled. The entered value already lives in
     * firstPassword through onNumberInput, so only the panel change is needed.
     */
    public final void onFirstPasswordEntered(String input) {
        binding.layoutSetPassword.post(this::slidePasswordPanelIn);
    }

    /**
     * Handles the set-password response. On success (code 0) the loading indicator stays up and
     * the wallet is fetched again after 3 seconds; handleBalanceResult then hides the loader and,
     * for code 0, moves to the wallet view. Null or any other code hides the loader and shows the
     * server message or a network error.
     */
    public final void handleWalletResponse(WalletBean data) {

        viewModel.setPasswordResult.removeObservers(this);
        if (data == null) {
            CommonUtils.hideLoading();
            CommonUtils.showToast(this, getString(R.string.network_error));
            return;
        }

        if (data.getCode() == 0) {
            // The Handler is created on the calling thread, which is the main thread for LiveData
            // observers, so fetchWallet runs there.
            new Handler().postDelayed(this::fetchWallet, 3000);
        }
        else {
            CommonUtils.hideLoading();
            CommonUtils.showToast(this, (data.getMsg() != null) ? data.getMsg() : getString(R.string.network_error));
        }
    }

    /**
     * Fires when the confirm field is filled. The comparison uses the fields kept by
     * onNumberInput, not the callback argument. A mismatch shows the inline warning and sends no
     * request.
     */
    public final void verifyPassword(String input) {

        if (!firstPassword.equals(confirmPassword)) {
            binding.tvPasswordMismatch.setVisibility(View.VISIBLE);
            return;
        }

        // The loader stays shown until handleWalletResponse or the later wallet reload hides it.
        viewModel.setPassword(confirmPassword);
        CommonUtils.showLoading(this);
        viewModel.setPasswordResult.observe(this, this::handleWalletResponse);
    }

    /**
     * Handles the password payment result. The loader is hidden first so every path, including
     * failure, clears it. On any non-null result the keyboard is hidden before the response is
     * routed.
     */
    public final void handlePayOrderResult(PayOrderBean data) {

        viewModel.payResult.removeObservers(this);

        CommonUtils.hideLoading();

        if (data == null) {
            CommonUtils.showToast(this, getString(R.string.network_error));
            return;
        }

        binding.numberKeyboard.setVisibility(View.GONE);
        handlePayOrder(data);
    }

    /**
     * Fires when the pay-password field is complete. The entered password is sent together with
     * the selected price's key.
     */
    public final void submitPayment(String input) {
        CommonUtils.showLoading(this);
        viewModel.payWithPassword(selectedPrice.getKey(), input);
        viewModel.payResult.observe(this, this::handlePayOrderResult);
    }

    /**
     * End action for the pay-password panel sliding out to the right. It clears both the keyboard
     * and the password field so a later attempt starts empty.
     */
    public final void resetPointsPanel() {
        binding.numberKeyboard.setInputString("");
        binding.pvPayPassword.clear();
        binding.layoutPayPassword.setVisibility(View.GONE);
        binding.layoutPayPassword.setTranslationX(0);
        binding.numberKeyboard.setVisibility(View.GONE);
    }

    /**
     * End action when the service list slides back in on the points route. It locates the outer
     * row for the selected service, then focuses the chosen price in that row's inner price list.
     */
    public final void focusPriceSelection() {

        binding.tvTip.setText(R.string.select_payment_tip);

        // indexOf finds the same instances stored by selectPrice. Both lookups rely on those
        // objects still being in the lists.
        int root_position = serviceList.indexOf(selectedService);
        int position = selectedService.getPriceList().indexOf(selectedPrice);


        // If the row is off-screen or not yet laid out, the view is null and focus is skipped.
        View view = binding.rvServices.getLayoutManager().findViewByPosition(root_position);

        if (view == null)
            return;

        TvRecyclerView recyclerView = view.findViewById(R.id.rv_price);
        recyclerView.post(() -> focusRecyclerItem(recyclerView, position));
    }

    /**
     * End action when the payment panel slides back in; focus returns to its confirm button.
     */
    public final void focusPaymentButton() {
        binding.tvTip.setText(R.string.payment_tip);
        binding.btnConfirm.requestFocus();
    }

    /**
     * Reverses the step into pay-password. That panel slides out to the right, and the panel it
     * came from slides in from the left: the service list for points prices, which skipped the
     * payment panel, or the payment panel otherwise.
     */
    public final void showPaymentPanel(boolean isPoints) {

        int w = binding.getRoot().getWidth();

        // The outgoing panel is reset in its end action, so its keyboard and field stay in place
        // until the slide has finished.
        binding.layoutPayPassword.animate()
                .translationX(w)
                .setDuration(300)
                .withEndAction(this::resetPointsPanel)
                .start();

        if (isPoints) {
            binding.layoutServices.setTranslationX(-w);
            binding.layoutServices.setVisibility(View.VISIBLE);

            binding.layoutServices.animate()
                    .translationX(0)
                    .setDuration(300)
                    .withEndAction(this::focusPriceSelection)
                    .start();

        } else {
            binding.layoutPayment.setTranslationX(-w);
            binding.layoutPayment.setVisibility(View.VISIBLE);

            binding.layoutPayment.animate()
                    .translationX(0)
                    .setDuration(300)
                    .withEndAction(this::focusPaymentButton)
                    .start();
        }
    }

    /**
     * Dismisses the locked panel and returns to the step before the password entry.
     */
    public final void onLockedTipClick(View view) {
        lockedPanel.getRoot().setVisibility(View.GONE);
        binding.layoutContent.setVisibility(View.VISIBLE);
        refreshPaymentPanel();
    }

    public final void onWrongPasswordClick(View view) {
        wrongPasswordPanel.getRoot().setVisibility(View.GONE);
        binding.layoutContent.setVisibility(View.VISIBLE);
        refreshPaymentPanel();
    }

    /**
     * Gives initial focus to the first service row once the list has been laid out; nothing
     * happens if that row is not yet present.
     */
    public final void focusFirstService() {
        View view = binding.rvServices.getLayoutManager().findViewByPosition(0);
        if (view != null) view.requestFocus();
    }

    /**
     * Fills serviceList from the renewal response. The list is appended to, not cleared, before
     * the adapter refresh.
     */
    public final void handleRenewalList(RenewalBean data) {

        viewModel.renewalResult.removeObservers(this);

        if (data == null) {
            CommonUtils.showToast(this, getString(R.string.network_error));
            return;
        }

        for (RenewalBean.ServiceListDTO service : data.getServiceList()) {

            // Case-insensitive match with Locale.ROOT, so "Gold VIP" and "vip plan" both count as
            // VIP whatever the device language is.
            boolean isVip = service.getServiceName().toLowerCase(Locale.ROOT).contains("vip");

            // Services without prices are dropped because selectPrice needs at least one price to
            // index into.
            if (service.getPriceList() == null || service.getPriceList().isEmpty())
                continue;

            // In VIP-only mode every non-VIP service is skipped.
            if (onlyVip && !isVip)
                continue;

            serviceList.add(service);
        }

        serviceAdapter.notifyDataSetChanged();

        // Posted so focus is requested after the adapter has bound the new rows.
        binding.rvServices.post(this::focusFirstService);
    }

    public final void onErrorClick(View view) {
        errorPanel.getRoot().setVisibility(View.GONE);
        refreshPaymentPanel();
    }

    /**
     * Returns from a result panel or a password step to where the user was before paying. It needs
     * selectedPrice to be set, because the points test picks which panel comes back.
     */
    public final void refreshPaymentPanel() {

        boolean isPoints = selectedPrice.getPrice().contains("Points");

        binding.layoutPayPassword.post(() -> showPaymentPanel(isPoints));
    }

    /**
     * Handles the server result that sends the user to the confirm panel. Content is hidden, and
     * the panel shows the price with the user's current points or balance. Both values use four
     * decimals in the default locale, so 12.5 points appears as "12.5000 Pts", or with a comma as
     * separator in some locales.
     */
    public final void showPointsDetail() {

        binding.layoutContent.setVisibility(View.GONE);
        confirmPanel.getRoot().setVisibility(View.VISIBLE);
        // The user id comes from the same preference key that initView and showReceipt use.
        confirmPanel.tvUid.setText(PreferenceStore.getInstance().getString("sp_unid", ""));

        boolean isPoints = selectedPrice.getPrice().contains("Points");

        confirmPanel.tvPriceName.setText(selectedPrice.getName());
        confirmPanel.tvPrice.setText(selectedPrice.getPrice());

        if (isPoints) {
            confirmPanel.tvCurrentLabel.setText(R.string.pre_current_points);
            confirmPanel.tvCurrentValue.setText(String.format(Locale.getDefault(), "%.4f", points) + " Pts");
        } else {
            confirmPanel.tvCurrentLabel.setText(R.string.pre_current_balance);
            confirmPanel.tvCurrentValue.setText(String.format(Locale.getDefault(), "%.4f", balance) + " " + getString(R.string.mango));
        }
    }

    /**
     * Shows the locked notice. lockUntil is epoch milliseconds and is shown as a day-month-year
     * date. Its OK button returns to the step before payment.
     */
    public final void showLockedPanel(long lockUntil) {
        binding.layoutContent.setVisibility(View.GONE);
        lockedPanel.getRoot().setVisibility(View.VISIBLE);
        lockedPanel.tvTip.setText(
                getString(R.string.locked_tip_2) + " " + DateUtils.formatMillis(lockUntil, "d MMM yyyy")
        );
        lockedPanel.btnOk.requestFocus();
        lockedPanel.btnOk.setOnClickListener(this::onLockedTipClick);
    }

    /**
     * Password setup mode for wallets without a payment password. It is entered only when the
     * wallet response code is 1.
     */
    public final void showPasswordSetup() {
        // show the password view && hide the wallet detail
        binding.layoutSetPassword.setVisibility(View.VISIBLE);
        binding.numberKeyboard.setVisibility(View.VISIBLE);
        binding.numberKeyboard.setInputString("");
        binding.numberKeyboard.requestOneFocus();

        // Balance and points are hidden while setting up, and the user id is enlarged to 32.
        // showWalletInfo restores all of them and sets the size back to 28.
        binding.header.tvBalanceLabel.setVisibility(View.GONE);
        binding.header.ivBalanceIcon.setVisibility(View.GONE);
        binding.header.ivPointsIcon.setVisibility(View.GONE);
        binding.header.tvBalance.setVisibility(View.GONE);
        binding.header.tvPoints.setVisibility(View.GONE);
        binding.header.tvPointsLabel.setVisibility(View.GONE);
        binding.header.tvUid.setTextSize(32);

        binding.tvTip.setText(R.string.set_payment_password_tip);
    }

    /**
     * Routes a payment or order response. Code 0 shows the receipt. Code 7 is split by message
     * into wrong password, account locked, or the points/balance confirm panel. Any other code, or
     * an unmatched message, shows the error panel with the message or the numeric code.
     */
    public final void handlePayOrder(PayOrderBean data) {
        if (data.getCode() == 0) {
            showReceipt(data);
            return;
        }

        String errorMessage;

        if (data.getCode() == 7) {

            // A null message is handled before the switch because switching on a null String
            // throws NullPointerException.
            if (data.getMsg() == null) {
                showError(String.valueOf(data.getCode()));
                return;
            }

            switch (data.getMsg()) {

                // The data field holds the attempt count as a decimal string, and a missing value
                // becomes "0".
                case "MC1005":
                    String attempt = data.getData();
                    if (attempt == null)
                        attempt = "0";

                    showWrongPassword(Integer.parseInt(attempt));
                    return;

                // The data field holds the lock end as epoch milliseconds in text form.
                case "MC1006":
                    String lockUntil = data.getData();

                    // 86400000 ms is 24 hours, so a missing lock time shows a lock ending one day
                    // from now.
                    long oneDay = System.currentTimeMillis() + 86400000L;

                    showLockedPanel((lockUntil != null) ? Long.parseLong(lockUntil) : oneDay);
                    return;

                case "MC1003":
                    showPointsDetail();
                    return;

                // Messages that match no case are shown as the error text themselves.
                default:
                    if (data.getMsg() != null) {
                        errorMessage = data.getMsg();
                        break;
                    }

                    errorMessage = String.valueOf(data.getCode());
            }
        } else
            errorMessage = String.valueOf(data.getCode());

        showError(errorMessage);
    }

    /**
     * Hides content and shows the wrong-password panel. Its tip is the two localized strings with
     * a white, bold contact span between them. OK returns to the step before payment.
     */
    public final void showWrongPassword(int attempt_count) {

        binding.layoutContent.setVisibility(View.GONE);

        wrongPasswordPanel.getRoot().setVisibility(View.VISIBLE);

        // Spans are set on a separate SpannableString, so only the contact part is styled once it
        // is appended into the builder.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(getString(R.string.incorrect_pwd_tip_1)).append(" ");

        SpannableString emailSpan = new SpannableString("support@wallet.example");
        emailSpan.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.white)
                ),
                0, emailSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        emailSpan.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, emailSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        builder.append(emailSpan).append(" ");

        builder.append(getString(R.string.incorrect_pwd_tip_2));

        wrongPasswordPanel.tvTip.setText(builder);

        wrongPasswordPanel.btnOk.requestFocus();
        wrongPasswordPanel.btnOk.setOnClickListener(this::onWrongPasswordClick);
    }

    /**
     * Fills the success panel from the order response. Order number and expiry rows, including
     * their labels, are hidden when the server omits them. The purchase date is formatted from
     * milliseconds and the expiry and activation dates from their own values, all as
     * day-month-year.
     */
    public final void showReceipt(PayOrderBean data) {

        binding.layoutContent.setVisibility(View.GONE);

        paymentSuccessPanel.tvUid.setText(PreferenceStore.getInstance().getString("sp_unid", ""));
        paymentSuccessPanel.tvProgramName.setText(data.getProgramName());
        paymentSuccessPanel.tvAmount.setText(data.getAmount());

        if (data.getOrderNumber() != null) {
            paymentSuccessPanel.tvOrderNumber.setText(data.getOrderNumber());
        } else {
            paymentSuccessPanel.tvOrderNumber.setVisibility(View.GONE);
            paymentSuccessPanel.tvOrderNumberLabel.setVisibility(View.GONE);
        }

        if (data.getExpiryDate() != null) {
            paymentSuccessPanel.tvExpiryDate.setText(DateUtils.formatDate(data.getExpiryDate(), "d MMM yyyy"));
        } else {
            paymentSuccessPanel.tvExpiryDate.setVisibility(View.GONE);
            paymentSuccessPanel.tvExpiryDateLabel.setVisibility(View.GONE);
        }

        paymentSuccessPanel.tvDate.setText(DateUtils.formatMillis(data.getDate(), "d MMM yyyy"));
        paymentSuccessPanel.tvActivationDate.setText(DateUtils.formatDate(data.getActivationDate(), "d MMM yyyy"));
        paymentSuccessPanel.getRoot().setVisibility(View.VISIBLE);

        // The event flag is true for money purchases and false for points purchases.
        boolean isPoints = selectedPrice.getPrice().contains("Points");
        EventBus.getDefault().post(new PaymentSuccessEvent(!isPoints));
    }

    /**
     * Normal wallet view. It shows the service list, hides all password setup parts, restores the
     * header hidden by showPasswordSetup, writes balance and points with four decimals, and starts
     * loading renewal services.
     */
    public final void showWalletInfo() {

        binding.layoutServices.setVisibility(View.VISIBLE);

        binding.layoutSetPassword.setVisibility(View.GONE);
        binding.layoutConfirmPassword.setVisibility(View.GONE);
        binding.numberKeyboard.setVisibility(View.GONE);

        binding.header.tvBalanceLabel.setVisibility(View.VISIBLE);
        binding.header.ivBalanceIcon.setVisibility(View.VISIBLE);
        binding.header.ivPointsIcon.setVisibility(View.VISIBLE);
        binding.header.tvBalance.setVisibility(View.VISIBLE);
        binding.header.tvPoints.setVisibility(View.VISIBLE);
        binding.header.tvPointsLabel.setVisibility(View.VISIBLE);

        binding.header.tvUid.setTextSize(28);

        // For example, a balance of 3 is shown as "3.0000".
        binding.header.tvBalance.setText(String.format(Locale.getDefault(), "%.4f", balance));
        binding.header.tvPoints.setText(String.format(Locale.getDefault(), "%.4f", points));

        binding.tvTip.setText(R.string.select_payment_tip);

        // handleRenewalList fills the grid and then removes this observer.
        viewModel.loadRenewal();
        viewModel.renewalResult.observe(this, this::handleRenewalList);
    }

    /**
     * Prefixes the given code or message with the localized error label. Content stays visible
     * underneath, so handleBackPressed and onErrorClick only hide this panel.
     */
    public final void showError(String error_code) {
        errorPanel.tvError.setText(getString(R.string.pre_error_code) + error_code);
        errorPanel.getRoot().setVisibility(View.VISIBLE);
        errorPanel.btnOk.requestFocus();
        errorPanel.btnOk.setOnClickListener(this::onErrorClick);
    }

    /**
     * Requests the wallet with a loading indicator. It is called on start and again after a
     * password has been set; handleBalanceResult hides the loader.
     */
    public final void fetchWallet() {
        viewModel.loadWallet();
        CommonUtils.showLoading(this);
        viewModel.walletResult.observe(this, this::handleBalanceResult);
    }

    @Override
    public WalletBinding createBinding() {
        return WalletBinding.inflate(getLayoutInflater());
    }

    /**
     * End action for the confirm panel sliding out. It clears the mismatch warning and the confirm
     * field so a later confirmation starts fresh.
     */
    public final void hideConfirmPanel() {
        binding.layoutConfirmPassword.setVisibility(View.GONE);
        binding.tvPasswordMismatch.setVisibility(View.GONE);
        binding.layoutConfirmPassword.setTranslationX(0);
        binding.pvConfirmPassword.clear();
    }

    /**
     * End action when set-password slides back in. The keyboard is refilled with firstPassword so
     * its buffer matches the still-filled set field, and the old confirmation is dropped.
     */
    public final void restorePassword() {
        binding.numberKeyboard.setInputString(firstPassword);
        confirmPassword = "";
    }

    /**
     * Reverse of slidePasswordPanelIn. Set-password comes in from the left while confirm leaves to
     * the right, both over 300 ms.
     */
    public final void showConfirmPanel() {
        int w = binding.getRoot().getWidth();

        binding.layoutSetPassword.setTranslationX(-w);
        binding.layoutSetPassword.setVisibility(View.VISIBLE);

        binding.layoutConfirmPassword.animate()
                .translationX(w)
                .setDuration(300)
                .withEndAction(this::hideConfirmPanel)
                .start();

        binding.layoutSetPassword.animate()
                .translationX(0)
                .setDuration(300)
                .withEndAction(this::restorePassword)
                .start();
    }

    /**
     * End action for the payment panel sliding out to the right. It hides the panel, resets its
     * translation and releases the price image loaded in startPayment.
     */
    public final void resetPriceDetail() {
        binding.layoutPayment.setVisibility(View.GONE);
        binding.layoutPayment.setTranslationX(0);

        Glide.with(binding.ivPriceImage).clear(binding.ivPriceImage);
    }

    @Override
    public Class getViewModelClass() {
        return WalletViewModel.class;
    }

    /**
     * The wallet is loaded as soon as the base class has initialised data; all later panels depend
     * on its result.
     */
    @Override
    public void initData() {
        super.initData();
        fetchWallet();
    }

    /**
     * Focus restore after showBalancePanel. It uses the same lookup as focusPriceSelection: outer
     * service row, then the price inside it, skipped when the row is not laid out.
     */
    public final void focusPriceDetail() {

        binding.tvTip.setText(R.string.select_payment_tip);

        int root_position = serviceList.indexOf(selectedService);
        int position = selectedService.getPriceList().indexOf(selectedPrice);

        View view = binding.rvServices.getLayoutManager().findViewByPosition(root_position);
        if (view == null)
            return;

        TvRecyclerView recyclerView = view.findViewById(R.id.rv_price);
        recyclerView.post(() -> refocusRecyclerItem(recyclerView, position));
    }

    /**
     * Wires the inputs. All three password views report completed input, and the keyboard reports
     * every change through onNumberInput. serviceAdapter must already exist, so initView has to
     * run before this.
     */
    @Override
    public void initListener() {
        super.initListener();

        binding.btnBack.setOnClickListener(this::onBackClick);
        binding.pvSetPassword.setOnPasswordInputListener(this::onFirstPasswordEntered);
        binding.pvConfirmPassword.setOnPasswordInputListener(this::verifyPassword);
        binding.pvPayPassword.setOnPasswordInputListener(this::submitPayment);
        binding.numberKeyboard.setOnNumberInputListener(this::onNumberInput);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);

        serviceAdapter.setOnPriceClickListener(this::onPriceSelected);
    }

    /**
     * Leaves the payment panel. The pending order is cancelled, then the payment panel slides out
     * to the right while the service list slides in from the left.
     */
    public final void showBalancePanel() {
        viewModel.cancelOrder();

        int w = binding.getRoot().getWidth();

        binding.layoutServices.setTranslationX(-w);
        binding.layoutServices.setVisibility(View.VISIBLE);

        binding.layoutPayment.animate()
                .translationX(w)
                .setDuration(300)
                .withEndAction(this::resetPriceDetail)
                .start();

        binding.layoutServices.animate()
                .translationX(0)
                .setDuration(300)
                .withEndAction(this::focusPriceDetail)
                .start();
    }

    /**
     * Sets up the screen in a fixed order. Orientation and the VIP flag come first, then the panel
     * references, the header from stored preferences, and the service grid.
     */
    @Override
    public void initView() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        onlyVip = getIntent().getBooleanExtra("only_vip", false);

        paymentSuccessPanel = binding.layoutPaymentSuccess;
        errorPanel = binding.layoutError;
        confirmPanel = binding.layoutConfirm;
        wrongPasswordPanel = binding.layoutWrongPassword;
        lockedPanel = binding.layoutLocked;

        binding.header.ivLogo.setImageResource(CommonUtils.getLogoRes());

        String uid = PreferenceStore.getInstance().getString("sp_unid", "");

        binding.header.tvUid.setText(uid);

        // The stored check result may be absent, in which case the expiry group is hidden.
        CheckResultBean result = (CheckResultBean) PreferenceStore.getInstance().getObject("sp_check_result", CheckResultBean.class);

        String expiry = "";
        View group_expiry = binding.header.groupExpiry;

        if (result != null) {

            // In VIP-only mode a non-empty VIP expiry wins. Otherwise the general expiry is used
            // when it is non-zero.
            if (onlyVip &&
                    result.getVipExpired() != null &&
                    !result.getVipExpired().isEmpty()
            ) {
                expiry = DateUtils.formatVipExpiry(result.getVipExpired());
            } else if (result.getExpiredAt() != 0) {
                // expiredAt is in seconds and is scaled to milliseconds for formatting, so 1000
                // becomes 1,000,000.
                expiry = DateUtils.formatTime(result.getExpiredAt() * 1000L, "dd/MM/yyyy");
            }

            // The group is shown only when one of the branches produced text.
            group_expiry.setVisibility(expiry.isEmpty() ? View.GONE : View.VISIBLE);
        } else
            group_expiry.setVisibility(View.GONE);

        binding.header.tvExpiry.setText(expiry);

        // One column in VIP-only mode, otherwise two. The spacing decoration uses the same count
        // so gaps match the columns.
        V7GridLayoutManager layoutManager = new V7GridLayoutManager(this, onlyVip ? 1 : 2);
        binding.rvServices.setLayoutManager(layoutManager);
        binding.rvServices.addItemDecoration(new GridSpacingDecoration(onlyVip ? 1 : 2, DensityUtils.dp2px(60), false));
        binding.rvServices.setSelectedItemAtCentered(true);
        // The adapter gets the live list and this activity, which it uses for price click
        // callbacks.
        serviceAdapter = new ServiceAdapter(serviceList, this);
        binding.rvServices.setAdapter(serviceAdapter);

        // The back button stays in its layout state unless the app config enables it.
        if (AppConfig2.getInstance().showBackButton)
            binding.btnBack.setVisibility(View.VISIBLE);
    }

    /**
     * First wallet response. A null response closes the screen, since nothing can be shown. Code 1
     * starts password setup, and code 0 stores points and balance before the wallet view. Any
     * other code leaves the content shown with neither set up.
     */
    public final void handleBalanceResult(WalletBean data) {

        viewModel.walletResult.removeObservers(this);

        CommonUtils.hideLoading();

        if (data == null) {
            CommonUtils.showToast(this, getString(R.string.network_error));
            finish();
            return;
        }

        // Content becomes visible only after a non-null response, so the screen stays blank while
        // loading.
        binding.layoutContent.setVisibility(View.VISIBLE);

        // code 1: no payment password set yet
        if (data.getCode() == 1)
            showPasswordSetup();
        else if (data.getCode() == 0) {
            points = data.getPoints();
            balance = data.getBalance();
            showWalletInfo();
        }
    }

    /**
     * Routes every keypad change to the field whose panel is visible, checked in this order. For
     * set and confirm the value is also kept for verifyPassword; if none of the three panels is
     * visible the input is ignored.
     */
    public final void onNumberInput(String input) {

        PasswordView passwordView;

        // route keypad input to the password field of the visible panel
        if (binding.layoutSetPassword.getVisibility() == View.VISIBLE) {
            firstPassword = input;
            passwordView = binding.pvSetPassword;
        }
        else if (binding.layoutConfirmPassword.getVisibility() == View.VISIBLE) {
            confirmPassword = input;
            passwordView = binding.pvConfirmPassword;
        }
        else if (binding.layoutPayPassword.getVisibility() == View.VISIBLE) {
            // The pay-password view is updated through its two-argument setter.
            binding.pvPayPassword.setInputString(input, true);
            return;
        }
        else
            return;

        passwordView.setInputString(input);
    }

    /**
     * Result of createOrder. Only null is handled here; every other response goes through
     * handlePayOrder like a password payment.
     */
    public final void handleOrderResult(PayOrderBean data) {

        viewModel.orderResult.removeObservers(this);

        if (data == null) {
            CommonUtils.showToast(this, getString(R.string.network_error));
            return;
        }

        handlePayOrder(data);
    }

    /**
     * Fixes the window to a centered 1920 by 1080 dp area once it is attached, independent of the
     * screen size.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DensityUtils.dp2px(1920);
        params.height = DensityUtils.dp2px(1080);
        getWindow().setAttributes(params);
    }

    /**
     * Cancels any pending order when the screen is destroyed, as showBalancePanel does when
     * leaving the payment panel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.cancelOrder();
    }

    /**
     * The hardware back key goes through the same state machine as the on-screen back button. Only
     * the key-down event is checked, and unconsumed presses fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (handleBackPressed()) return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
