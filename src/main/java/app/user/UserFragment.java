package app.user;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.UserFragmentBinding;

import base.BaseFragment;

import com.syvenor.bean.CheckResultBean;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SystemPropertyUtils;
import com.syvenor.view.DialogHelper;
import com.syvenor.viewmodel.BaseViewModel;

import model.CheckResultHolder;
import model.LogoutEvent;
import model.TitleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.netfly.R;

/**
 * User tab of Home (opened only when signed in): the account, its id, plan and expiry, as the
 * dashboard's account dialog shows them, and log out.
 */
public class UserFragment extends BaseFragment<BaseViewModel, UserFragmentBinding> {

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public UserFragmentBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return UserFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("UserPage");
        binding.title.titleText.setText(getString(R.string.account));
        binding.ivUserHeader.setImageResource(CommonUtils.getAvatarResource());
        showAccount(CommonUtils.getCheckResult());
    }

    @Override
    public void initListeners() {
        binding.tvLogout.setOnClickListener(v -> DialogHelper.showConfirmPrompt(requireActivity(),
                getString(R.string.log_out_tip), this::logOut));
        binding.tvLogout.setOnKeyListener((v, keyCode, event) -> {
            if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && activityListener != null) {
                activityListener.onTabsReady();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onPageShow() {
        binding.tvLogout.post(() -> binding.tvLogout.requestFocus());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        ExpiryCountdown.getInstance().updateCountdown(requireActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The user id is the stored unid, else the box's serial number. Only a free trial (1) shows
     * as such; an expiry of 0 shows no date.
     */
    public final void showAccount(CheckResultBean checkResult) {
        String userId = PreferenceStore.getInstance().getString("sp_unid", "");
        if (userId.isEmpty() || userId.equals("null")) {
            userId = SystemPropertyUtils.getSerialNumber();
        }
        binding.tvUserId.setText(userId == null || userId.equals("null") ? "" : userId);
        String account = PreferenceStore.getInstance().getString("sp_account", "");
        binding.tvAccount.setText(account);
        binding.tvUserName.setText(account.split("@")[0]);
        binding.tvUserName.setVisibility(account.isEmpty() ? View.GONE : View.VISIBLE);
        if (checkResult != null && checkResult.getIsFreeTrial() != null && checkResult.getIsFreeTrial() != 1) {
            binding.tvPlan.setText(getString(R.string.annual_vip));
        } else {
            binding.tvPlan.setText(getString(R.string.free_trial));
        }
        boolean hasExpiry = checkResult != null && checkResult.getExpiredAt() != null && checkResult.getExpiredAt() != 0;
        binding.tvExpireDate.setText(hasExpiry ? DateUtils.formatMillis(checkResult.getExpiredAt() * 1000L, "dd/MM/yyyy") : "");
    }

    /**
     * The session is removed before the events go out; Home then shows its home tab and the
     * sign-in screen.
     */
    public final void logOut() {
        PreferenceStore.getInstance().remove("sp_unid");
        PreferenceStore.getInstance().remove("sp_check_result");
        PreferenceStore.getInstance().remove("sp_is_login_new");
        PreferenceStore.getInstance().remove("sp_account");
        PreferenceStore.getInstance().remove("sp_token");
        EventBus.getDefault().post(new CheckResultHolder(null));
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * A new subscription check (after a sign-in or activation) refreshes plan and expiry.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckResultHolder event) {
        showAccount(event.checkResult);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TitleEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        CommonUtils.bindRatingView(binding.title, event.title);
    }
}
