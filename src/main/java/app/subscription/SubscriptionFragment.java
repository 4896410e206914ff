/*
 * Runs a three-tab subscription screen built for key navigation: a plan list whose selected or
 * focused row shows that plan's QR image, an activation-code form, and an order panel.
 * initObservers starts a subscription check and fetches the renewal plans, which are flattened,
 * sorted and handed to PriceAdapter through the shared priceList. Account status is first filled
 * from the stored check result in initViews, then refreshed by the sticky CheckResultHolder event
 * while the fragment is started. Submitting a code goes through CodeCallback, which sets
 * pendingExpiryToast so that the next status event shows the activation dialog.
 */
package app.subscription;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.binding.SubscriptionBinding;

import base.BaseFragment;

import listener.ItemEventDefaults;
import listener.ItemEventListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvenor.bean.CheckResultBean;
import com.syvenor.bean.RenewalBean;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.ClickUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.VerticalSpaceDecoration;
import com.syvenor.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.CheckResultHolder;
import model.TitleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.netfly.R;

public class SubscriptionFragment extends BaseFragment<BaseViewModel, SubscriptionBinding>{
    /**
     * Index of the shown tab: 0 for plans, 1 for the activation code, 2 for the order panel. The
     * focus-loss handlers read it to keep the shown tab's label white and bold.
     */
    public int selectedTab = 0;
    public PriceAdapter priceAdapter;
    public RenewalBean renewalBean;
    /**
     * Passed to priceAdapter at construction and filled in place. Because the field is final, it
     * is only cleared and refilled, never replaced.
     */
    public final List priceList = new ArrayList<>();
    /**
     * Set by CodeCallback after a successful activation. The next CheckResultHolder event that
     * carries a result shows the activation dialog and clears the flag.
     */
    public boolean pendingExpiryToast = false;

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public SubscriptionBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return SubscriptionBinding.inflate(inflater, container,false);
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("SubscriptionPage");

        binding.titleBar.titleText.setText(getString(R.string.subscription));

        VerticalSpaceDecoration spaceItemDecoration = new VerticalSpaceDecoration(
                AppUtils.dpToPx(10.0F),0,0
        );
        binding.subscribeList.addItemDecoration(spaceItemDecoration);
        binding.subscribeList.setSelectedItemAtCentered(true);
        binding.subscribeList.setAnimation(null);

        priceAdapter = new PriceAdapter(requireActivity(),priceList);
        binding.subscribeList.setAdapter(priceAdapter);

        if(!AppUtils.getBrand().equals("rogue")){
            binding.qrcodeImage.setImageResource(R.mipmap.qrcode);
        }


        // Tab 0 starts selected, so its label starts white and bold to match selectedTab.
        binding.subscribeText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.white ));
        binding.subscribeText.setTypeface(null, Typeface.BOLD);

        String account = PreferenceStore.getInstance().getString("sp_account","");
        // Shows the part of the stored account before the first "@". An account without "@",
        // including the empty default, is shown whole.
        binding.accountText.setText(account.split("@")[0]);

        // Sets the starting status from the stored check result, and a missing result reads as
        // expired on the free trial. The CheckResultHolder handler overwrites these texts later.
        CheckResultBean checkResultBean = (CheckResultBean) PreferenceStore.getInstance().getObject("sp_check_result",CheckResultBean.class);
        if(checkResultBean!=null){
            binding.effectiveText.setText(getString(R.string.service_effective));

            // Any isFreeTrial value other than 1 reads as the annual plan.
            binding.planText.setText(checkResultBean.getIsFreeTrial() != 1 ? getString(R.string.annual_vip):getString(R.string.free_trial));

        }else {
            binding.effectiveText.setText(getString(R.string.service_expired));
            binding.planText.setText(getString(R.string.free_trial));
        }

        // On tablets the tab labels and the button go through CommonUtils.disableFocus, and the
        // button gets a different background. The item click handler below also selects plans, so
        // a plan can be chosen without focus.
        if(DeviceTypeDetector.getInstance().isTablet){
            CommonUtils.disableFocus(binding.subscribeText);
            CommonUtils.disableFocus(binding.rechargeText);
            CommonUtils.disableFocus(binding.orderText);
            CommonUtils.disableFocus(binding.rechargeButton);
            binding.rechargeButton.setBackgroundResource(R.drawable.shape_login_select);
        }


    }

    @Override
    public void initObservers() {

        // The loading toast is dismissed by either renewal callback or by
        // onMessageEvent(CheckResultHolder).
        CommonUtils.checkSubscription(requireActivity());
        CommonUtils.showLoadingToast(context);

        // The callbacks may run off the main thread. For that reason the error path posts the
        // dismissal to the main looper, and the success path moves view work through
        // runOnUiThread.
        ApiClient.getInstance().getRenewal(new ApiCallback(){

            @Override
            public void onSuccess(Object result) {
                onRenewalResponse((BaseModel) result);
            }

            @Override
            public void onError(String error) {
                new Handler(Looper.getMainLooper()).post(CommonUtils::dismissToast);
            }

            public void onRenewalResponse(BaseModel response) {
                CommonUtils.dismissToast();

                try {
                    Gson gson = new Gson();
                    // Round-trips the untyped data through JSON to get a RenewalBean. A shape
                    // mismatch throws into the catch below, which only logs the error, so the plan
                    // list stays as it was.
                    String data = gson.toJson(response.getData());
                    renewalBean = gson.fromJson(data, RenewalBean.class);

                    if (renewalBean != null) {
                        // requireActivity throws if the fragment is detached. That exception lands
                        // in the catch below and is only logged.
                        requireActivity().runOnUiThread(() -> updateRenewalViews());

                    }
                } catch (Exception e) {
                    VideoLog.logError(e.getMessage());
                    VideoLog.logError("SubscriptionFragment parseRenewalError: " + e.getMessage());
                }
            }

            public final void updateRenewalViews() {
                binding.tipText.setText(renewalBean.getTip());
                binding.accountText.setText(renewalBean.getAccount());

                // Flattens every service's prices into one list and skips services whose price
                // list is null or empty. getServiceList itself is assumed to be non-null here.
                priceList.clear();
                for (RenewalBean.ServiceListDTO serviceListDTO : renewalBean.getServiceList()) {
                    if(serviceListDTO.getPriceList()==null||serviceListDTO.getPriceList().isEmpty()){
                        continue;
                    }
                    priceList.addAll(serviceListDTO.getPriceList());
                }

                if(!priceList.isEmpty()){

                    // VIP plans first, then by the number in the name, highest first
                    Collections.sort(priceList, (o1, o2) -> {
                        // Null names compare as empty strings, and upper-casing makes the VIP test
                        // case-insensitive.
                        String o1Name = ((RenewalBean.ServiceListDTO.PriceListDTO) o1).getName() != null
                                ? ((RenewalBean.ServiceListDTO.PriceListDTO) o1).getName().toUpperCase() : "";
                        String o2Name = ((RenewalBean.ServiceListDTO.PriceListDTO) o2).getName() != null
                                ? ((RenewalBean.ServiceListDTO.PriceListDTO) o2).getName().toUpperCase() : "";

                        boolean o1Contains = o1Name.contains("VIP");
                        boolean o2Contains = o2Name.contains("VIP");

                        if (o1Contains && !o2Contains) {
                            return -1;
                        }
                        if (!o1Contains && o2Contains) {
                            return 1;
                        }
                        // The arguments are swapped to sort from highest to lowest. For two VIP
                        // names for which extractNumber gives 12 and 3, compare(3, 12) is
                        // negative, so the 12 plan comes first. Collections.sort is stable, so
                        // ties keep the server's order.
                        return Integer.compare(AppUtils.extractNumber(o2Name),AppUtils.extractNumber(o1Name));
                    });

                    // Highlights and previews the first plan after sorting. The QR layout is made
                    // visible only when there is at least one plan.
                    priceAdapter.setSelectedIndex(0);
                    binding.subscribeQrLayout.setVisibility(View.VISIBLE);
                    Glide.with(binding.subscribeQrImage).load(((RenewalBean.ServiceListDTO.PriceListDTO) priceList.get(0)).getImgUrl()).into(binding.subscribeQrImage);
                }

                // Runs whether or not the list is empty, so an empty reply still redraws the list.
                priceAdapter.notifyDataSetChanged();
            }

        });



    }

    @Override
    public void initListeners() {
        binding.subscribeText.setOnClickListener(this::selectFirstTab);
        binding.rechargeText.setOnClickListener(this::selectSecondTab);
        binding.orderText.setOnClickListener(this::selectThirdTab);

        // Each focus handler clicks its label, so moving focus across the tabs switches panels
        // without a key press.
        binding.subscribeText.setOnFocusChangeListener(this::onFirstTabFocusChanged);
        binding.rechargeText.setOnFocusChangeListener(this::onSecondTabFocusChanged);
        binding.orderText.setOnFocusChangeListener(this::onThirdTabFocusChanged);
        binding.subscribeText.setOnKeyListener(this::onFirstTabKey);
        binding.rechargeText.setOnKeyListener(this::onSecondTabKey);
        binding.orderText.setOnKeyListener(this::onThirdTabKey);

        binding.codeEditText.setOnEditorActionListener(this::onCodeEditorAction);

        ClickUtils.setDebouncedClick(binding.rechargeButton, this::submitVerificationCode);

        priceAdapter.setItemListener(new ItemEventListener() {

            @Override
            public void onItemClick(View view, int position) {
                // A click selects the plan (tablets have no focus): the highlight and the QR image
                // move to it. The size check skips positions past the current list.
                ItemEventDefaults.onItemClick(this, view, position);
                priceAdapter.setSelectedIndex(position);

                if(!priceList.isEmpty()){
                    if(position < priceList.size()){
                        Glide.with(binding.subscribeQrImage).load(((RenewalBean.ServiceListDTO.PriceListDTO) priceList.get(position)).getImgUrl()).into(binding.subscribeQrImage);
                    }
                }


            }

            @Override
            public void onItemFocused(View view, int position) {
                // Focus on a row previews its QR image without changing selectedIndex. The size
                // check drops positions past the current list.
                if(!priceList.isEmpty()){
                    if(position < priceList.size()){
                        Glide.with(binding.subscribeQrImage).load(((RenewalBean.ServiceListDTO.PriceListDTO) priceList.get(position)).getImgUrl()).into(binding.subscribeQrImage);
                    }
                }
            }

            @Override
            public void onItemLongClicked(View view, int position) {
                ItemEventDefaults.onItemLongClicked(this, view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Back from any row returns focus to the first tab and scrolls the list to its
                // top.
                if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.subscribeText.requestFocus();
                    binding.subscribeList.scrollToPosition(0);
                    return true;
                }else if(CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN){
                    return true;
                }else if(keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN){
                    if(position == 0){
                        return true;
                    }
                }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN){
                    if(position == priceList.size()-1){
                        return true;
                    }
                }
                return false;
            }

        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart makes EventBus deliver the latest sticky CheckResultHolder and
        // TitleEvent at once. Unregistering in onStop stops updates while the fragment is stopped.
        EventBus.getDefault().register(this);
        ExpiryCountdown.getInstance().updateCountdown(requireActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tab label that handed control back with the back key. onPageShow gives it focus once and
     * then forgets it.
     */
    public View focusedView;
    @Override
    public void onPageShow() {
        // Restore focus to the tab that handed it back, else to the first tab
        if(focusedView!=null){
            focusedView.requestFocus();
            focusedView=null;
        }else{
            binding.subscribeText.requestFocus();
        }
    }

    public final void onFirstTabFocusChanged(View view, boolean hasFocus) {
        // On focus loss the label stays white and bold only when its tab is the shown one. For
        // example, moving focus from tab 0 into the plan list keeps tab 0 lit, because selectedTab
        // is still 0.
        if (hasFocus) {
            binding.subscribeText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.white ));
            binding.subscribeText.setTypeface(null, Typeface.BOLD);
            binding.subscribeText.performClick();
        } else {
            if(selectedTab != 0) {
                binding.subscribeText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.black_6));
                binding.subscribeText.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * Same pattern as onFirstTabFocusChanged, for tab 1.
     */
    private void onSecondTabFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.rechargeText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.white ));
            binding.rechargeText.setTypeface(null, Typeface.BOLD);
            binding.rechargeText.performClick();
        } else {
            if(selectedTab != 1) {
                binding.rechargeText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.black_6));
                binding.rechargeText.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * Same pattern as onFirstTabFocusChanged, for tab 2.
     */
    private void onThirdTabFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.orderText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.white ));
            binding.orderText.setTypeface(null, Typeface.BOLD);
            binding.orderText.performClick();
        } else {
            if(selectedTab != 2){
                binding.orderText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.black_6));
                binding.orderText.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    private boolean onFirstTabKey(View view, int keyCode, KeyEvent event) {
        // Forward focuses the first attached child of the plan list, which is not plan 0 if the
        // list has scrolled. The key is consumed even when the list is empty.
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(!priceList.isEmpty()){
                View firstItem = binding.subscribeList.getChildAt(0);
                if (firstItem != null) {
                    firstItem.requestFocus();
                }
            }
            return true;
        } else if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(activityListener!=null){
                activityListener.onBack();
                focusedView=view;
                return true;
            }
        } else if(keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN){
            return true;
        }

        return false;
    }

    private boolean onSecondTabKey(View view, int keyCode, KeyEvent event) {
        // Forward moves into the code field and asks for the soft keyboard. SHOW_IMPLICIT is only
        // a hint, and the system may not show the keyboard.
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.codeEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(binding.codeEditText, InputMethodManager.SHOW_IMPLICIT);
            }
            return true;
        } else if(CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN){
            if(activityListener!=null){
                focusedView=view;
                activityListener.onBack();
                return true;
            }
        }

        return false;
    }

    public final boolean onThirdTabKey(View view, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(activityListener!=null){
                focusedView=view;
                activityListener.onBack();
                return true;
            }
        } else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN){
            return true;
        }
        return false;
    }

    public final boolean onCodeEditorAction(TextView view, int keyCode, KeyEvent event) {
        // The parameter named keyCode carries the editor action id. Done clicks the recharge
        // button, so the keyboard's Done key runs the same submit as pressing the button.
        if (keyCode == EditorInfo.IME_ACTION_DONE) {
            binding.rechargeButton.performClick();
            return true;
        }
        return false;
    }

    /**
     * Each select method sets selectedTab and shows one of the three layouts. It styles its own
     * label white and bold and the other two labels grey and normal.
     */
    private void selectFirstTab(View view) {
        selectedTab = 0;
        binding.subscribeLayout.setVisibility(View.VISIBLE);
        binding.subscriptionLayout.setVisibility(View.GONE);
        binding.orderLayout.setVisibility(View.GONE);
        binding.rechargeText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.black_6));
        binding.rechargeText.setTypeface(null, Typeface.NORMAL);
        binding.orderText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.black_6));
        binding.orderText.setTypeface(null, Typeface.NORMAL);
        binding.subscribeText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.white ));
        binding.subscribeText.setTypeface(null, Typeface.BOLD);
    }

    private void selectSecondTab(View view) {
        selectedTab = 1;
        binding.subscriptionLayout.setVisibility(View.VISIBLE);
        binding.subscribeLayout.setVisibility(View.GONE);
        binding.orderLayout.setVisibility(View.GONE);
        binding.rechargeText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.white ));
        binding.rechargeText.setTypeface(null, Typeface.BOLD);
        binding.orderText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.black_6));
        binding.orderText.setTypeface(null, Typeface.NORMAL);
        binding.subscribeText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.black_6));
        binding.subscribeText.setTypeface(null, Typeface.NORMAL);
    }

    private void selectThirdTab(View view) {
        selectedTab = 2;
        binding.subscriptionLayout.setVisibility(View.GONE);
        binding.orderLayout.setVisibility(View.VISIBLE);
        binding.subscribeLayout.setVisibility(View.GONE);
        binding.orderText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.white ));
        binding.orderText.setTypeface(null, Typeface.BOLD);
        binding.rechargeText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.black_6));
        binding.rechargeText.setTypeface(null, Typeface.NORMAL);
        binding.subscribeText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.black_6));
        binding.subscribeText.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Sticky, so a result posted before registration is still delivered in onStart. The event is
     * not removed here, so each later registration receives it again.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMessageEvent(CheckResultHolder event) {
        // Dismisses the loading toast shown by initObservers or submitVerificationCode.
        CommonUtils.dismissToast();

        if(event.checkResult!=null){
            binding.effectiveText.setText(getString(R.string.service_effective));
            ExpiryCountdown.getInstance().updateCountdown(requireActivity());

            binding.planText.setText(event.checkResult.getIsFreeTrial() == 1 ? getString(R.string.free_trial) : getString(R.string.annual_vip));
            // An expiredAt of 0 shows no date. Otherwise the value in seconds is scaled to
            // milliseconds, e.g. 86400 becomes 86400000, before formatting.
            if(event.checkResult.getExpiredAt()==0){
                binding.expireDateText.setText("");
                binding.expireDateSubscribeText.setText("");
            }else {
                binding.expireDateText.setText(DateUtils.formatMillis(event.checkResult.getExpiredAt()*1000L,"dd/MM/yyyy"));
                binding.expireDateSubscribeText.setText(DateUtils.formatMillis(event.checkResult.getExpiredAt()*1000L,"dd/MM/yyyy"));
            }

            // Clears the code field after every status update that carries a result.
            binding.codeEditText.setText("");
            // Consumes the flag CodeCallback set. As a result, the dialog appears once per
            // successful activation and not again on each sticky redelivery.
            if (pendingExpiryToast) {
                pendingExpiryToast = false;
                String expiryDate = DateUtils.formatMillis(event.checkResult.getExpiredAt()*1000L, "dd/MM/yyyy");
                DialogHelper.showActivationDialog(requireActivity(), expiryDate);
            }

            // Counts whole days left by integer division. A gap of 200000 seconds gives 2; more
            // than 7 days hides both countdown texts. A negative gap such as -200000 gives -2,
            // which is shown as 0.
            int rd = (event.checkResult.getExpiredAt()-event.checkResult.getNowTs())/86400;
            if(rd>7){
                binding.remainDaysText.setVisibility(View.GONE);
                binding.remainDaysSubscribeText.setVisibility(View.GONE);
            }else {
                binding.remainDaysText.setVisibility(View.VISIBLE);
                binding.remainDaysSubscribeText.setVisibility(View.VISIBLE);
                rd = rd>0?rd:0;
                binding.remainDaysText.setText(rd + " "+ getString(R.string.remaining_days));
                binding.remainDaysSubscribeText.setText(rd + " "+ getString(R.string.remaining_days));
            }

        }else {
            // With no check result, the status shows as expired. The app code request is then used
            // only to fill in the expiry date, and the remaining days are fixed at 0.
            binding.effectiveText.setText(getString(R.string.service_expired));
            binding.planText.setText(getString(R.string.free_trial));

            ApiClient.getInstance().getAppCode(new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleCheckResponse((BaseModel) result);
                }

                @Override
                public void onError(String error) {

                }

                public void handleCheckResponse(BaseModel response) {
                    if (response.getCode() == 200) {

                        // Uses the same JSON round-trip as the renewal reply. Nothing is shown for
                        // codes other than 200.
                        Gson gson = new Gson();
                        String data = gson.toJson(response.getData());
                        CheckResultBean checkResultBean = gson.fromJson(data, CheckResultBean.class);
                        android.app.Activity activity = getActivity();
                        // Drops the update if the fragment was detached while the request ran.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(() -> {
                            binding.expireDateText.setText(DateUtils.formatMillis(checkResultBean.getExpiredAt() * 1000L,"dd/MM/yyyy"));
                            binding.remainDaysText.setText("0" +" " +getString(R.string.remaining_days));
                            binding.expireDateSubscribeText.setText(DateUtils.formatMillis(checkResultBean.getExpiredAt() * 1000L,"dd/MM/yyyy"));
                            binding.remainDaysSubscribeText.setText("0" +" " +getString(R.string.remaining_days));
                        });

                    }
                }
            });


        }

    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TitleEvent event) {
        // Removed on receipt, so a posted title is applied once and not delivered again to later
        // registrations.
        EventBus.getDefault().removeStickyEvent(event);
        CommonUtils.bindRatingView(binding.titleBar, event.title);
    }

    private void submitVerificationCode(View view) {
        // An empty field is rejected locally without a request: the field is marked red and an
        // error message is shown.
        if (binding.codeEditText.getText().toString().isEmpty()) {
            binding.codeEditText.setBackgroundResource(R.drawable.shape_radius_et_error);
            binding.errorMsgText.setText(getString(R.string.activation_code_empty));
            return;
        }

        // Hides the keyboard and clears any earlier error before sending. CodeCallback sets the
        // error state again if activation fails or times out.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(binding.codeEditText.getWindowToken(), 0);
        }

        binding.codeEditText.setBackgroundResource(R.drawable.shape_radius_et);
        binding.errorMsgText.setText("");

        // This toast is dismissed by CodeCallback's non-200 branch or by the CheckResultHolder
        // handler.
        CommonUtils.showLoadingToast(requireActivity());

        ApiClient.getInstance().activate(binding.codeEditText.getText().toString(),new CodeCallback(this));
    }

}
