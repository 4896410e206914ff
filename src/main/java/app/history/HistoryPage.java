/*
 * Hosts three history pages in one container and shows one at a time through header tabs.
 * initViews builds the three HistoryFragment instances with a "type" argument, initListeners adds
 * them to the child fragment manager under fixed tags, and initObservers wires the headers. Focus
 * or clicks on a header call switchTab, which updates currentTag and shows the matching page. The
 * Down key and requestTopFocus read currentTag to move focus between a header and its page. On
 * tablets the headers lose focusability, so clicks change the tab and restyle the headers instead
 * of focus changes.
 */
package app.history;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseFragment;

import app.binding.FragmentHistoryBinding;

import callback.FeaturedCallback;

import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.viewmodel.CommonListViewModel;

import xyz.netfly.R;

/**
 * History screen with live, series and movie pages, each a HistoryFragment keyed by its tag.
 * currentTag names the page in front and decides where Down and requestTopFocus go.
 */
public class HistoryPage extends BaseFragment<CommonListViewModel, FragmentHistoryBinding> implements FeaturedCallback {
    /**
     * Created in initViews and added in initListeners, so both methods depend on initViews having
     * run first; otherwise the add and show calls receive null.
     */
    public HistoryFragment liveFragment;
    public HistoryFragment seriesFragment;
    public HistoryFragment movieFragment;
    /**
     * Starts on the live page. When the live page is never added, a lookup by this tag finds
     * nothing until another tab is chosen.
     */
    public String currentTag = "history_live";

    @Override
    public Class getViewModelClass() {
        return CommonListViewModel.class;
    }

    @Override
    public FragmentHistoryBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentHistoryBinding.inflate(inflater, container, false);
    }
    @Override
    public void initListeners() {
        super.initListeners();
        // Tablet headers cannot take focus (see initViews), so the focus listeners never style
        // them; the live header is styled as selected here instead.
        if (DeviceTypeDetector.getInstance().isTablet){
            binding.menuLive.setTextColor(ContextCompat.getColor(context, R.color.white));
            binding.menuLive.setTypeface(null, Typeface.BOLD);
            binding.menuMovie.setTextColor(ContextCompat.getColor(context, R.color.black_9));
            binding.menuMovie.setTypeface(null, Typeface.NORMAL);
            binding.menuSeries.setTextColor(ContextCompat.getColor(context, R.color.black_9));
            binding.menuSeries.setTypeface(null, Typeface.NORMAL);
            binding.layoutEdit.setVisibility(View.GONE);
        }

// Remove fragments đã tồn tại
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HistoryFragment) {
                ft.remove(f);
            }
        }

// Add lại
        if (AppUtils.getBrand().equals("netfly") && DeviceTypeDetector.getInstance().isTv){
            ft.add(binding.layoutContent.getId(), seriesFragment, "history_series");
            ft.add(binding.layoutContent.getId(), movieFragment, "history_movie");
        }else {
            // These tags must stay identical to the ones used by switchTab, requestTopFocus and
            // the Down-key lookup.
            ft.add(binding.layoutContent.getId(), liveFragment, "history_live");
            ft.add(binding.layoutContent.getId(), seriesFragment, "history_series");
            ft.add(binding.layoutContent.getId(), movieFragment, "history_movie");
            ft.hide(seriesFragment);
        }
        // Movie is hidden in both branches, so exactly one page is visible after the commit.
        ft.hide(movieFragment);
        // commitAllowingStateLoss lets the transaction run even after the host's state has been
        // saved, at the cost of the change being lost if that state is restored.
        ft.commitAllowingStateLoss();

    }
    @Override
    public void initObservers() {
        super.initObservers();
        // Each page gets this host as its FeaturedCallback, which lets a page call back, for
        // example into requestTopFocus, to return focus to the header row.
        liveFragment.setListener(this);
        seriesFragment.setListener(this);
        movieFragment.setListener(this);

        // Moving D-pad focus onto a header is enough to switch pages, so the user does not need to
        // press select.
        binding.menuLive.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.menuLive.setTextColor(ContextCompat.getColor(context, R.color.white));
                binding.menuLive.setTypeface(null, Typeface.BOLD);
                switchTab("history_live");
            } else {
                binding.menuLive.setTextColor(ContextCompat.getColor(context, R.color.black_9));
                binding.menuLive.setTypeface(null, Typeface.NORMAL);
            }
        });

        // On tablets the headers are not focusable, so clicks do the work of the focus listener:
        // they switch the page and restyle all three headers.
        binding.menuLive.setOnClickListener(v -> {
            switchTab("history_live");
            if (DeviceTypeDetector.getInstance().isTablet){
                binding.menuLive.setTextColor(ContextCompat.getColor(context, R.color.white));
                binding.menuLive.setTypeface(null, Typeface.BOLD);
                binding.menuMovie.setTextColor(ContextCompat.getColor(context, R.color.black_9));
                binding.menuMovie.setTypeface(null, Typeface.NORMAL);
                binding.menuSeries.setTextColor(ContextCompat.getColor(context, R.color.black_9));
                binding.menuSeries.setTypeface(null, Typeface.NORMAL);
            }


        });

        binding.menuSeries.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.menuSeries.setTextColor(ContextCompat.getColor(context, R.color.white));
                binding.menuSeries.setTypeface(null, Typeface.BOLD);
                switchTab("history_series");
            } else {
                binding.menuSeries.setTextColor(ContextCompat.getColor(context, R.color.black_9));
                binding.menuSeries.setTypeface(null, Typeface.NORMAL);
            }
        });

        binding.menuSeries.setOnClickListener(v -> {
            switchTab("history_series");
            if (DeviceTypeDetector.getInstance().isTablet){
                binding.menuSeries.setTextColor(ContextCompat.getColor(context, R.color.white));
                binding.menuSeries.setTypeface(null, Typeface.BOLD);
                binding.menuMovie.setTextColor(ContextCompat.getColor(context, R.color.black_9));
                binding.menuMovie.setTypeface(null, Typeface.NORMAL);
                binding.menuLive.setTextColor(ContextCompat.getColor(context, R.color.black_9));
                binding.menuLive.setTypeface(null, Typeface.NORMAL);
            }
        });

        binding.menuMovie.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.menuMovie.setTextColor(ContextCompat.getColor(context, R.color.white));
                binding.menuMovie.setTypeface(null, Typeface.BOLD);
                switchTab("history_movie");
            } else {
                binding.menuMovie.setTextColor(ContextCompat.getColor(context, R.color.black_9));
                binding.menuMovie.setTypeface(null, Typeface.NORMAL);
            }
        });

        // Only ACTION_DOWN is acted on, so one press handles the key once and not again on
        // release.
        binding.menuLive.setOnKeyListener((v, keyCode, event) -> {
            // Handle Down key to hand focus to the current tab's page
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                // The lookup uses currentTag, not this header, and so reaches whichever page
                // switchTab last showed. If nothing is found, the key is still consumed and focus
                // stays on the header.
                BaseFragment currentFragment = (BaseFragment) getChildFragmentManager()
                        .findFragmentByTag(currentTag);
                if (currentFragment != null) {
                    currentFragment.onPageShow();
                }
                return true;
            }
            // Handle Back key to show menu again
            if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back from the live header is always consumed, even when no activityListener is
                // set.
                if (activityListener != null) {
                    activityListener.showMenu();
                }
                return true;
            }
            return false;
        });

        binding.menuSeries.setOnKeyListener((v, keyCode, event) -> {
            // Handle Down key to hand focus to the current tab's page
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                BaseFragment currentFragment = (BaseFragment) getChildFragmentManager()
                        .findFragmentByTag(currentTag);
                if (currentFragment != null) {
                    currentFragment.onPageShow();
                }
                return true;
            }
            // Handle Back key to show menu again
            if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                // On the series header, Back is consumed only when the brand check matches;
                // otherwise false lets the key pass on to other handlers.
                if (AppUtils.getBrand().equals("netfly")) {
                    if (activityListener != null) {
                        activityListener.showMenu();
                    }
                    return true;
                }
            }
            return false;
        });

        binding.menuMovie.setOnKeyListener((v, keyCode, event) -> {
            // Forward presses on the movie header are consumed, so focus does not move on from
            // this header.
            if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Do nothing - consume the event
                return true;
            }
            // Handle Down key to hand focus to the current tab's page
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                BaseFragment currentFragment = (BaseFragment) getChildFragmentManager()
                        .findFragmentByTag(currentTag);
                if (currentFragment != null) {
                    currentFragment.onPageShow();
                }
                return true;
            }
            return false;
        });

        binding.menuMovie.setOnClickListener(v -> {
            switchTab("history_movie");
            if (DeviceTypeDetector.getInstance().isTablet){

                binding.menuMovie.setTextColor(ContextCompat.getColor(context, R.color.white));
                binding.menuMovie.setTypeface(null, Typeface.BOLD);
                binding.menuLive.setTextColor(ContextCompat.getColor(context, R.color.black_9));
                binding.menuLive.setTypeface(null, Typeface.NORMAL);
                binding.menuSeries.setTextColor(ContextCompat.getColor(context, R.color.black_9));
                binding.menuSeries.setTypeface(null, Typeface.NORMAL);
            }
        });
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("HistoryPage");
        // disableFocus is applied before any listener is added, which is why the click listeners,
        // not the focus listeners, drive tab changes on tablets.
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(binding.menuLive);
            CommonUtils.disableFocus(binding.menuMovie);
            CommonUtils.disableFocus(binding.menuSeries);
            CommonUtils.disableFocus(binding.layoutEdit);
        }
        // The live header is hidden only when the device is not a tablet and the brand check
        // matches, which is the same condition under which initListeners leaves the live page out.
        if (DeviceTypeDetector.getInstance().isTablet || !AppUtils.getBrand().equals("netfly")) {
            binding.menuLive.setVisibility(View.VISIBLE);
        }else {
            binding.menuLive.setVisibility(View.GONE);
        }
        liveFragment = new HistoryFragment();
        Bundle liveBundle = new Bundle();
        // The "type" argument matches the tag used for the same fragment in initListeners, so each
        // page is keyed by one string throughout.
        liveBundle.putString("type", "history_live");
        liveFragment.setArguments(liveBundle);

        seriesFragment = new HistoryFragment();
        Bundle seriesBundle = new Bundle();
        seriesBundle.putString("type", "history_series");
        seriesFragment.setArguments(seriesBundle);

        movieFragment = new HistoryFragment();
        Bundle movieBundle = new Bundle();
        movieBundle.putString("type", "history_movie");
        movieFragment.setArguments(movieBundle);
    }

    /**
     * currentTag is set before the commit and for any input. An unknown tag matches no case, so
     * the transaction shows and hides nothing, but currentTag still changes and Down lookups will
     * then find nothing.
     */
    public final void switchTab(String tag) {
        currentTag = tag;

        FragmentTransaction ft = getChildFragmentManager()
                .beginTransaction();

        switch (tag) {
            case "history_live":
                // Each case hides the other two explicitly, so the result does not depend on which
                // page was visible before.
                ft.show(liveFragment);
                ft.hide(seriesFragment);
                ft.hide(movieFragment);
                break;
            case "history_series":
                ft.show(seriesFragment);
                ft.hide(liveFragment);
                ft.hide(movieFragment);
                break;

            case "history_movie":
                ft.show(movieFragment);
                ft.hide(liveFragment);
                ft.hide(seriesFragment);
                break;
        }

        ft.commitAllowingStateLoss();
    }

    @Override
    public void requestTopFocus() {
        // An unknown currentTag matches no case, so no header requests focus.
        switch (currentTag) {

            case "history_live":
                binding.menuLive.requestFocus();
                break;
            case "history_series":
                binding.menuSeries.requestFocus();
                break;
            case "history_movie":
                binding.menuMovie.requestFocus();
                break;
        }
    }
    /**
     * Left empty, so hiding this host does not change the visible child page.
     */
    @Override
    public void onPageHidden(){

    }
    @Override
    public void onPageShow() {
        super.onPageShow();
        // This uses the same condition as initViews: focus goes to the live header when it is
        // shown and to the series header when it is gone.
        if (DeviceTypeDetector.getInstance().isTablet || !AppUtils.getBrand().equals("netfly")){
            // post delays the focus request until the view's message queue runs it, after pending
            // layout work, so the header can accept focus. Focus landing on a header also calls
            // switchTab through its focus listener.
            binding.menuLive.post(this::focusLiveTab);
        }else {
            binding.menuSeries.post(this::focusSeriesTab);
        }

    }
    public final void focusLiveTab() {
        binding.menuLive.requestFocus();
    }

    public final void focusSeriesTab() {
        binding.menuSeries.requestFocus();
    }

    @Override
    public void onPageSelected(int position){

    }
    /**
     * This only delegates, so this screen adds no Back handling of its own beyond the header key
     * listeners.
     */
    @Override
    public boolean isBackIntercepted(){
        return super.isBackIntercepted();
    }
}
