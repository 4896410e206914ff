/*
 * Fragment that shows four category tabs in a horizontal list above two panels: a cloud entry with
 * an add-share row, and a share list. Clicking a tab records selectedIndex, restyles the tabs and
 * calls updateContentVisibility, which reads the stored check result to decide what the cloud
 * entry shows. Key listeners keep D-pad focus inside the page, except for a back press, which
 * hands focus to the activity through activityListener and stores the view in focusedView.
 * onPageShow later refocuses that view. The fragment is subscribed to the default EventBus only
 * between onStart and onStop.
 */
package cloud.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.FocusCallback;
import listener.ItemEventDefaults;
import listener.ItemEventListener;

import com.syvenor.bean.CheckResultBean;
import com.syvenor.ui.server.SmbAddActivity;
import com.syvenor.ui.server.SmbActivity;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.ApiDataCacheUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.viewmodel.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.binding.FragmentCloudBinding;

import model.CheckResultHolder;
import model.TitleEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.netfly.R;

public class CloudPage extends BaseFragment<BaseViewModel, FragmentCloudBinding> {
    /**
     * Created in initViews; initObservers dereferences it, so initViews must run before
     * initObservers.
     */
    public CategoryTabAdapter adapter;
    /**
     * Current tab index, starting at 0; it seeds the adapter and is reused when a check-result
     * event asks for a refresh.
     */
    public int selectedIndex = 0;
    /**
     * View to refocus the next time the page is shown. It is set when a back press moves focus out
     * and is cleared by restoreFocus.
     */
    public View focusedView;

    @Override
    public void onPageShow() {
        super.onPageShow();
        // With nothing remembered, the first tab is used; findViewByPosition returns null before
        // layout, and then no focus is requested.
        if (this.focusedView == null) {
            RecyclerView.LayoutManager layoutManager = this.binding.rvCloud.getLayoutManager();
            // Throws NullPointerException if the list has no layout manager; initViews installs
            // one.
            Objects.requireNonNull(layoutManager);
            View viewByPosition = layoutManager.findViewByPosition(0);
            if (viewByPosition != null) {
                this.focusedView = viewByPosition;
            }
        }
        if (this.focusedView != null) {
            // post queues the request on the view's message queue, so focus is requested after
            // work already pending there, such as layout.
            this.focusedView.post(() -> restoreFocus());
        }
    }

    /**
     * Runs only from the runnable posted in onPageShow. Clearing the field afterwards means the
     * next show falls back to the first tab unless a back press stores a new view.
     */
    public final void restoreFocus() {
        focusedView.requestFocus();
        focusedView = null;
    }

    @Override
    public Class getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public void initListeners() {
    }

    public final boolean handleKeyEvent(View view, int keyCode, KeyEvent keyEvent) {
        // Only the key-down half of the back key is consumed here; its key-up returns false.
        if (CommonUtils.isBackKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            this.focusedView = view;
            FocusCallback focusCallback = this.activityListener;
            if (focusCallback != null) {
                focusCallback.moveFocusOut();
            }
            return true;
        }
        // DPAD_DOWN is consumed so focus cannot move down from llCloud.
        return keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * Used for llAddCloud: forward and down presses are consumed so focus stays on that row, and
     * every other key passes through; the view argument is not read.
     */
    public static boolean isNavigationKeyDown(View view, int keyCode, KeyEvent keyEvent) {
        return (CommonUtils.isForwardKey(keyCode) || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
    }

    private void onAddShareClick(View view) {
        startActivity(new Intent(getContext(), SmbAddActivity.class));
    }

    private void onMyCloudClick(View view) {
        startActivity(new Intent(getContext(), SmbActivity.class));
    }

    @Override
    public void initObservers() {
        // Clicking a tab keeps selectedIndex, the adapter highlight and the visible panel in step.
        this.adapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                adapter.setSelectedPosition(position);
                updateContentVisibility(position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent keyEvent, int position) {
                // DPAD_UP is swallowed on every tab.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // With four tabs, a forward press on position 3 is consumed so focus cannot run
                // past the end of the list.
                if (CommonUtils.isForwardKey(keyCode) && position == adapter.getItemCount() - 1 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // A back press on the first tab leaves the page the same way handleKeyEvent does,
                // remembering this tab for onPageShow.
                if (CommonUtils.isBackKey(keyCode) && position == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    focusedView = view;
                    FocusCallback focusCallback = activityListener;
                    if (focusCallback != null) {
                        focusCallback.moveFocusOut();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Long click and focus have no page-specific behavior and go to ItemEventDefaults.
                ItemEventDefaults.onItemLongClick(this, view, position);
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemEventDefaults.onItemFocus(this, view, position);
            }
        });
        this.binding.llCloud.setOnKeyListener((view, keyCode, keyEvent) -> {
            return handleKeyEvent(view, keyCode, keyEvent);
        });
        this.binding.llAddCloud.setOnKeyListener((view, keyCode, keyEvent) -> {
            return isNavigationKeyDown(view, keyCode, keyEvent);
        });
        this.binding.llAddCloud.setOnClickListener((view) -> onAddShareClick(view));
        this.binding.llCloud.setOnClickListener((view) -> onMyCloudClick(view));
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("CloudPage");
        this.binding.title.tvTitle.setText(getString(R.string.my_cloud));

        // The order of this list fixes the tab indices 0 to 3 that updateContentVisibility
        // switches on.
        List arrayList = new ArrayList();
        arrayList.add(getString(R.string.all));
        arrayList.add(getString(R.string.my_cloud));
        arrayList.add(getString(R.string.share_with_me));
        arrayList.add(getString(R.string.share_by_me));

        // A horizontal LinearLayoutManager lays the tabs out in one row; onPageShow relies on this
        // manager being present.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.binding.rvCloud.setLayoutManager(linearLayoutManager);

        // The adapter starts from selectedIndex so the highlighted tab matches the panel chosen on
        // the next line.
        this.adapter = new CategoryTabAdapter(arrayList, requireActivity(), this.selectedIndex);

        this.binding.rvCloud.setAdapter(this.adapter);
        updateContentVisibility(this.selectedIndex);

        // On tablet devices the two entry rows are passed to CommonUtils.disableFocus.
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(this.binding.llAddCloud);
            CommonUtils.disableFocus(this.binding.llCloud);
        }
    }

    @Override
    public void onStart() {
        // register and unregister are paired on the default bus.
        super.onStart();
        // On registration EventBus delivers any pending sticky CheckResultHolder or TitleEvent to
        // the subscribers below, on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Tabs 0 and 2 show the cloud entry, tabs 1 and 3 show the share list.
    public final void updateContentVisibility(int index) {
        // Reread on every call. A null result hides the cloud entry. Indices outside 0 to 3 change
        // nothing.
        CheckResultBean b2 = (CheckResultBean) PreferenceStore.getInstance().getObject("sp_check_result", CheckResultBean.class);
        // For tab 0 with a stored result, the name reads "spiderman_" followed by the database
        // version. The date is written as dd/MM/yyyy only when lastModified is positive; otherwise
        // tvLastUpdate keeps its earlier text.
        switch (index) {
            case 0:
                View cloudEntry = this.binding.llCloud;
                if (b2 != null) {
                    cloudEntry.setVisibility(View.VISIBLE);
                    String dbVersion = AppConfig.getInstance().getDbVersion();
                    this.binding.tvCloudName.setText("spiderman_" + dbVersion);
                    long lastModified = ApiDataCacheUtils.getInstance().getLastModified();
                    if (lastModified > 0) {
                        this.binding.tvLastUpdate.setText(getString(R.string.last_update) + " " + DateUtils.formatMillis(lastModified, "dd/MM/yyyy"));
                    }
                } else {
                    cloudEntry.setVisibility(View.GONE);
                }
                // The add-share row stays visible whether or not a check result is stored.
                this.binding.llAddCloud.setVisibility(View.VISIBLE);
                this.binding.llShare.setVisibility(View.GONE);
                return;
            // Same handling as case 0.
            case 2:
                if (b2 != null) {
                    this.binding.llCloud.setVisibility(View.VISIBLE);
                    String version = AppConfig.getInstance().getDbVersion();
                    this.binding.tvCloudName.setText("spiderman_" + version);
                    long lastModified = ApiDataCacheUtils.getInstance().getLastModified();
                    if (lastModified > 0) {
                        this.binding.tvLastUpdate.setText(getString(R.string.last_update) + " " + DateUtils.formatMillis(lastModified, "dd/MM/yyyy"));
                    }
                } else {
                    this.binding.llCloud.setVisibility(View.GONE);
                }
                this.binding.llAddCloud.setVisibility(View.VISIBLE);
                this.binding.llShare.setVisibility(View.GONE);
                return;
            case 1:
            case 3:
                this.binding.llShare.setVisibility(View.VISIBLE);
                this.binding.llAddCloud.setVisibility(View.GONE);
                this.binding.llCloud.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CheckResultHolder holder) {
        // Removing the sticky event stops it from being delivered again at the next onStart. The
        // holder's own result is not read; the panel rereads the preference store instead.
        EventBus.getDefault().removeStickyEvent(holder);

        updateContentVisibility(selectedIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(TitleEvent holder) {
        EventBus.getDefault().removeStickyEvent(holder);
        // Consumed once like the event above; the title text is handed to
        // CommonUtils.bindRatingView for the title binding.
        CommonUtils.bindRatingView(this.binding.title, holder.title);
    }

    @Override
    public FragmentCloudBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false inflates the layout without attaching it to viewGroup.
        return FragmentCloudBinding.inflate(layoutInflater, viewGroup, false);
    }
}
