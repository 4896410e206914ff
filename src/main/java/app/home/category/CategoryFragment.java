/*
 * Hosts the home page: a row of category tabs on top and one child page below, with the tab's
 * source type deciding which page class is shown. Tab clicks and focus moves reach switchToTab
 * through the adapter's listener; switchToTab removes every other child page, shows or creates the
 * page tagged for that source type, recolours the backgrounds and moves the adapter's selection.
 * Child pages call back through FeaturedCallback to report scrolling and top focus, and the
 * running scrollOffset decides when contentContainer appears and lets the back key collapse a
 * scrolled page. EventBus events, received between onStart and onStop, drive the rating badge, the
 * update progress panel and the expiry countdown.
 */
package app.home.category;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import callback.FeaturedCallback;
import callback.FocusCallback;
import listener.ItemEventListener;

import com.syvenor.bean.CmsCategory;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.viewmodel.AutoLoginViewModel;

import databinding.CategoryFragmentBinding;

import org.greenrobot.eventbus.EventBus;

import app.home.featured.MoviePage;
import app.home.featured.SeriesPage;

import java.util.ArrayList;
import java.util.List;

import app.kids.KidsPageFragment;

import live.channel.LiveFragment;

import model.CheckResultHolder;
import model.SelectionState;
import model.TitleEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.recommend.RecommendFragment;

import com.annimon.stream.Stream;

import xyz.netfly.R;

/**
 * 首页栏目 Fragment
 */
public class CategoryFragment extends BaseFragment<AutoLoginViewModel, CategoryFragmentBinding> implements FeaturedCallback {
    /**
     * Each child page is tagged with the prefix followed by its source type, for example
     * "fragment3" for type 3, so a tag lookup finds the page for a tab; ARG_SOURCE_TYPE names the
     * argument that picks the starting tab.
     */
    private static final String
            ARG_SOURCE_TYPE = "sourceType",
            FRAGMENT_TAG_PREFIX = "fragment";

    /**
     * selectedIndex indexes categories for the current tab; scrollOffset sums the dy values
     * reported by the child page and is zeroed on tab switch, on back collapse, on top focus and
     * when an update finishes.
     */
    public int
            selectedIndex = 0,
            scrollOffset = 0;

    public final List<CmsCategory> categories = new ArrayList<>();
    public CategoryAdapter categoryAdapter;

    @Override
    public void onPageShow() {
        // Any exception is swallowed; this covers, for example, an empty category list, where get
        // throws.
        try {
            CmsCategory sourceApi = categories.get(selectedIndex);
            int sourceType = sourceApi.getSourceType();
            BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + sourceType);
            if (fragment != null) {
                fragment.onPageShow();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public Class<AutoLoginViewModel> getViewModelClass() {
        // 返回 ViewModel 类型
        return AutoLoginViewModel.class;
    }

    /**
     * 隐藏更新提示，栏目为空时加载栏目。
     */
    @Override
    public void initListeners() {
        // Categories are built only when the list is empty, so running this again on the same
        // fragment keeps the existing tabs; loadCategories relies on categoryAdapter from
        // initViews.
        if (null == binding) return;
        binding.updateContainer.setVisibility(View.GONE);
        binding.updateSpinner.setVisibility(View.GONE);
        binding.updateHint.setVisibility(View.GONE);
        if (categories.isEmpty()) {
            loadCategories();
        }
    }

    /**
     * 为栏目列表设置事件监听。
     */
    @Override
    public void initObservers() {
        categoryAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View v, int position) {
                selectTab(CategoryFragment.this, position);
            }

            @Override
            public void onItemFocused(View v, int position) {
                ItemEventListener.super.onItemFocused(v, position);
                // Refocusing the tab that is already selected only calls isBackIntercepted on its
                // page and ignores the result. Focusing any other tab switches to it, so moving
                // along the tabs with the D-pad changes the page without a click.
                if (selectedIndex == position) {
                    CmsCategory sourceApi = categories.get(position);
                    int sourceType = sourceApi.getSourceType();
                    BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + sourceType);
                    if (fragment != null) {
                        fragment.isBackIntercepted();
                    }
                } else {
                    selectTab(CategoryFragment.this, position);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
                ItemEventListener.super.onItemLongClick(v, position);
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                // Pressing down hands control to the selected tab's page through onPageShow and
                // consumes the key, but only when that page exists; otherwise the key falls
                // through to the checks below.
                if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                    CmsCategory sourceApi = categories.get(selectedIndex);
                    int sourceType = sourceApi.getSourceType();
                    BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + sourceType);
                    if (fragment != null) {
                        fragment.onPageShow();
                        return true;
                    }
                }
                // A forward key on the last tab is consumed, so focus cannot leave the row past
                // its end.
                if (CommonUtils.isForwardKey(keyCode) && KeyEvent.ACTION_DOWN == event.getAction() && position == categories.size() - 1) {
                    return true;
                }
                // A back key on the first tab asks the activity to focus its menu, and the key is
                // consumed even when no activity listener is set.
                if (position == 0 && CommonUtils.isBackKey(keyCode) && KeyEvent.ACTION_DOWN == event.getAction()) {
                    FocusCallback l = CategoryFragment.this.activityListener;
                    if (null != l) {
                        l.focusMenu();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("HomePage");

        // The selection starts at selectedIndex, which is 0 until loadCategories picks the real tab.
        categoryAdapter = new CategoryAdapter(categories, requireActivity(), selectedIndex);
        binding.categoryRecycler.setSpacingWithMargins(0, AppUtils.dpToPx(20));
        binding.categoryRecycler.setAdapter(categoryAdapter);
    }

    /**
     * 是否拦截返回键
     *
     * @return 是否拦截
     */
    @Override
    public boolean isBackIntercepted() {
        if (categories.isEmpty()) return false;

        CmsCategory sourceApi = categories.get(selectedIndex);
        int sourceType = sourceApi.getSourceType();

        final BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + sourceType);
        // 页面已滚动时，收起并回到选中的栏目
        if (scrollOffset > 0) {
            // Back is consumed only when the page has scrolled and its child exists: the child
            // resets itself, contentContainer hides, the offset returns to zero and the tab row
            // selects the current tab. A missing child lets back through unhandled.
            if (null == fragment) return false;
            fragment.isBackIntercepted();
            binding.contentContainer.setVisibility(View.GONE);
            scrollOffset = 0;
            binding.categoryRecycler.setSelection(selectedIndex);
            return true;
        }
        return false;
    }

    @Override
    public CategoryFragmentBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return CategoryFragmentBinding.inflate(inflater, container, false);
    }

    public static boolean isSourceTypeMatch(final int sourceType, CmsCategory item) {
        return item.getSourceType() == sourceType;
    }

    public static void selectTab(CategoryFragment categoryFragment, int position) {
        categoryFragment.switchToTab(position);
    }

    /**
     * 移除除当前标签外的其他子 Fragment
     *
     * @param currentTag 当前标签
     */
    public final void removeOtherFragments(FragmentManager fm, FragmentTransaction ft, String currentTag) {
        // Every added child whose tag differs from currentTag is queued for removal on ft,
        // untagged ones included, so after commit only the page for currentTag remains. Visible
        // pages get isBackIntercepted first. Nothing is removed until the caller commits ft.
        List<Fragment> fragments = fm.getFragments();
        if (fragments.isEmpty()) return;
        for (Fragment f : fragments) {
            if (null == f || !f.isAdded()) continue;
            String tag = f.getTag();
            if (null != tag && tag.equals(currentTag)) continue;
            if (f.isVisible() && f instanceof BaseFragment) {
                ((BaseFragment) f).isBackIntercepted();
            }
            ft.remove(f);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only while started; sticky events posted in between are delivered on the
        // next register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求焦点到选中的栏目
     */
    public final void requestFocusOnSelected() {
        // findViewByPosition returns null for a row that is not laid out yet, and then no focus
        // request is made; this is why loadCategories posts this call.
        RecyclerView.LayoutManager layoutManager = binding.categoryRecycler.getLayoutManager();
        if (null != layoutManager) {
            View selectedView = layoutManager.findViewByPosition(selectedIndex);
            if (selectedView != null) {
                selectedView.requestFocus();
            }
        }
    }

    /**
     * 根据位置切换标签页
     *
     * @param position 位置
     */
    public final void switchToTab(int position) {
        // 重置滚动状态
        binding.contentContainer.setVisibility(View.GONE);
        scrollOffset = 0;

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CmsCategory sourceApi = categories.get(position);
        int sourceType = sourceApi.getSourceType();
        String tag = FRAGMENT_TAG_PREFIX + sourceType;
        // The lookup runs before the other pages are queued for removal. Because each switch
        // leaves only one page, a hit here means this type already has its page, for example when
        // the current tab is reselected.
        Fragment existing = fragmentManager.findFragmentByTag(FRAGMENT_TAG_PREFIX + sourceType);
        removeOtherFragments(fragmentManager, transaction, tag);

        // Defaults are the kids colours; every branch below except the kids page replaces both
        // with bg_color.
        int bgColor = R.color.kid_top;
        int tabColor = R.drawable.shadow_kid;
        if (existing != null) {
            // 如果 Fragment 已存在，重新显示它
            transaction.show(existing);
            // A plain commit throws once the fragment manager has saved its state, so the
            // state-loss variant is used then.
            if (!fragmentManager.isStateSaved()) {
                transaction.commit();
            } else {
                transaction.commitAllowingStateLoss();
            }
            BaseFragment shown = (BaseFragment) existing;
            // Reselecting the current tab calls onPageHide and then isBackIntercepted on its page
            // before the selection is applied again.
            if (selectedIndex == position) {
                shown.onPageHide();
            }
            shown.isBackIntercepted();
            if (sourceType != 5) {
                bgColor = R.color.bg_color;
                tabColor = R.color.bg_color;
            }
            FocusCallback l = activityListener;
            if (null != l) {
                l.setBackgroundRes(tabColor);
            }
            binding.contentContainer.setBackgroundResource(bgColor);
            selectedIndex = position;
            categoryAdapter.setSelectedPosition(position);
            return;
        }
        // 如果 Fragment 不存在，创建一个新的 Fragment
        BaseFragment target;
        // Source types map to pages: 1 recommend, 3 series, 6 live and 2 movie; any other value,
        // kids type 5 included, gets the kids page and keeps the kids colours. Each page gets this
        // fragment as its listener, so its scroll and focus reports reach the FeaturedCallback
        // methods below.
        if (sourceType == 1) {
            target = new RecommendFragment();
            target.setListener(this);
            bgColor = R.color.bg_color;
            tabColor = R.color.bg_color;
        } else if (sourceType == 3) {
            target = new SeriesPage();
            target.setListener(this);
            bgColor = R.color.bg_color;
            tabColor = R.color.bg_color;
        } else if (sourceType == 6) {
            target = new LiveFragment();
            target.setListener(this);
            bgColor = R.color.bg_color;
            tabColor = R.color.bg_color;
        } else if (sourceType == 2) {
            target = new MoviePage();
            target.setListener(this);
            bgColor = R.color.bg_color;
            tabColor = R.color.bg_color;
        } else {
            target = new KidsPageFragment();
            target.setListener(this);
        }
        FocusCallback l = activityListener;
        if (null != l) {
            l.setBackgroundRes(tabColor);
        }
        binding.contentContainer.setBackgroundResource(bgColor);
        selectedIndex = position;
        categoryAdapter.setSelectedPosition(position);
        transaction.add(binding.fragmentContainer.getId(), target, FRAGMENT_TAG_PREFIX + sourceType);

        // 提交事务，检查 Fragment 状态保存
        if (!fragmentManager.isStateSaved()) {
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 加载分类列表
     */
    public final void loadCategories() {
        // The tab list is rebuilt from scratch in a fixed order of for you (1), series (3), movie
        // (2) and kids (5). Live TV (6) is inserted at index 1 unless hidden, which gives the
        // types 1, 6, 3, 2, 5.
        categories.clear();
        CmsCategory forYou = new CmsCategory(getString(R.string.for_you), 1);
        categories.add(forYou);

        CmsCategory tv = new CmsCategory(getString(R.string.series), 3);
        categories.add(tv);

        CmsCategory movie = new CmsCategory(getString(R.string.search_movie), 2);
        categories.add(movie);

        CmsCategory kid = new CmsCategory(getString(R.string.kids), 5);
        categories.add(kid);
        if (!CommonUtils.isLiveTvHidden()) {
            CmsCategory live_tv = new CmsCategory(getString(R.string.live_tv), 6);
            categories.add(1, live_tv);
        }
        categoryAdapter.notifyDataSetChanged();

        // The starting tab comes from the sourceType argument, which defaults to 1 when there are
        // no arguments or no such key; a type with no tab falls back to the first tab. For
        // example, an argument of 2 with live TV shown selects index 3.
        final int finalSourceType = null != getArguments() ? getArguments().getInt(ARG_SOURCE_TYPE, 1) : 1;

        selectedIndex = categories.indexOf(Stream.of(categories).filter(item -> isSourceTypeMatch(finalSourceType, item))
                .findFirst().orElse(categories.get(0)));

        categoryAdapter.setSelectedPosition(selectedIndex);
        // 初始加载对应的标签页
        switchToTab(selectedIndex);
        // The focus request is posted so that the tab rows have a chance to lay out first.
        binding.categoryRecycler.post(this::requestFocusOnSelected);
    }

    @Override
    public void hideBackToTop() {
        // 重置滚动状态
        binding.contentContainer.setVisibility(View.GONE);
        scrollOffset = 0;
    }

    @Override
    public void onFocusRequested() {
        RecyclerView.LayoutManager layoutManager = binding.categoryRecycler.getLayoutManager();
        if (null != layoutManager) {
            View selectedView = layoutManager.findViewByPosition(selectedIndex);
            if (selectedView != null) {
                selectedView.requestFocus();
            }
        }
    }

    /**
     * 接收检查结果事件，刷新到期倒计时。
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckResultHolder event) {
        // This sticky event is not removed, so each registration in onStart delivers it again and
        // refreshes the countdown.
        ExpiryCountdown.getInstance().updateCountdown(requireActivity());
    }

    @Override
    public void onScrolled(int dy) {
        // Visibility uses a gap between two thresholds: contentContainer shows once the offset
        // passes 200dp and hides only after it falls below 50dp, and offsets between the two keep
        // the current state. For example, scrolling down to 250dp shows it, and scrolling back up
        // to 100dp leaves it shown.
        scrollOffset = scrollOffset + dy;

        if (scrollOffset > AppUtils.dpToPx(200) && binding.contentContainer.getVisibility() == View.GONE) {
            binding.contentContainer.setVisibility(View.VISIBLE);
        } else if (scrollOffset < AppUtils.dpToPx(50) && binding.contentContainer.getVisibility() == View.VISIBLE) {
            binding.contentContainer.setVisibility(View.GONE);
        }
    }

    /*
     * The child pages tell the same three things under their own names: up from their top row
     * (focus the selected tab), a scroll by dy, and their top row focused again (scroll state
     * back to the top).
     */
    @Override
    public void requestTopFocus() {
        onFocusRequested();
    }

    @Override
    public void onContentScroll(int dy) {
        onScrolled(dy);
    }

    @Override
    public void onContentScrolled(int dy) {
        onScrolled(dy);
    }

    @Override
    public void onListScrolled(int dy) {
        onScrolled(dy);
    }

    @Override
    public void onPosterFocused() {
        hideBackToTop();
    }

    @Override
    public void onContentFocused() {
        hideBackToTop();
    }

    @Override
    public void onReachTop() {
        hideBackToTop();
    }

    /**
     * 接收标题事件并更新评级标记。
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TitleEvent event) {
        // Removing the sticky event keeps a later registration in onStart from replaying this
        // title.
        EventBus.getDefault().removeStickyEvent(event);
        CommonUtils.setRatingBadge(binding.ratingContainer, binding.ratingText, binding.ratingTriangle, event.title);
    }

    /**
     * 接收更新进度事件。
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectionState event) {
        // Events can arrive while there is no view, so a null binding skips the update.
        if (binding == null) {
            return;
        }
        // While selected is false, the panel shows index as a percentage, so index 42 gives the
        // updating text followed by 42%, and the progress bar takes the same value. Once selected
        // is true, the panel hides and the scroll state resets.
        if (!event.selected) {
            binding.updateContainer.setVisibility(View.VISIBLE);
            binding.updateSpinner.setVisibility(View.VISIBLE);
            binding.updateHint.setVisibility(View.VISIBLE);
            binding.updateText.setText(getString(R.string.updating) + " " + event.index + "%");
            binding.updateProgressBar.setProgress(event.index);
        } else {
            binding.updateSpinner.setVisibility(View.GONE);
            binding.updateHint.setVisibility(View.GONE);
            binding.updateContainer.setVisibility(View.GONE);
            // 重置滚动状态
            scrollOffset = 0;
            binding.contentContainer.setVisibility(View.GONE);
        }
    }
}
