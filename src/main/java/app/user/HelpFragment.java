package app.user;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.FragmentHelpBinding;

import base.BaseFragment;

import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.viewmodel.BaseViewModel;

import model.TitleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.netfly.R;

/**
 * Help tab of Home: the support code and tips the layout holds, under the title bar with the
 * remaining-days badge.
 */
public class HelpFragment extends BaseFragment<BaseViewModel, FragmentHelpBinding> {

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public FragmentHelpBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentHelpBinding.inflate(inflater, container, false);
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("HelpPage");
        binding.title.titleText.setText(getString(R.string.help_title));
        // The page has nothing to select: it takes focus so Back can hand it to the side menu.
        binding.getRoot().setFocusable(true);
        binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
            if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && activityListener != null) {
                activityListener.onTabsReady();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onPageShow() {
        binding.getRoot().post(() -> binding.getRoot().requestFocus());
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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TitleEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        CommonUtils.bindRatingView(binding.title, event.title);
    }
}
