package com.syvenor.library_view.refresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;

import com.syvenor.library_view.refresh.footer.ClassicsFooter;
import com.syvenor.library_view.refresh.hearder.MaterialHeader;
import com.syvenor.library_view.refresh.layout.constant.RefreshState;

import refresh.layout.RefreshComponent;
import refresh.layout.RefreshFooter;
import refresh.layout.RefreshHeader;
import refresh.layout.RefreshKernel;
import refresh.layout.RefreshLayout;

/**
 * Pull-to-refresh / load-more layout around one content view. Pulling down past the header
 * height refreshes, pulling up past the footer height loads more (each when enabled); code can
 * start them with autoRefresh()/autoLoadMore() and ends them with finishRefresh()/finishLoadMore().
 * The layout is its own RefreshKernel: headers and footers move it through that api.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    /**
     * Sets up every refresh layout created afterwards (header, footer, enabled directions).
     */
    public interface RefreshInitializer {
        void initialize(Context context, RefreshLayout layout);
    }

    public interface OnRefreshListener {
        void onRefresh(@NonNull RefreshLayout layout);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(@NonNull RefreshLayout layout);
    }

    public static RefreshInitializer defaultInitializer;

    // A drag moves the spinner by half the finger's distance.
    public static final float DRAG_RATE = 0.5f;
    // The spinner can be pulled to 2.5 times the component height.
    public static final float MAX_DRAG_RATE = 2.5f;
    public static final int ANIMATION_DURATION = 300;

    public View content;
    public RefreshHeader header;
    public RefreshFooter footer;
    // Heights in px; the pull has to pass them to trigger.
    public int headerHeight;
    public int footerHeight;
    // Current pull offset in px: above 0 the header is shown, below 0 the footer.
    public int spinner;
    public RefreshState state = RefreshState.None;
    public boolean enableRefresh = true;
    public boolean enableLoadMore;
    public boolean enableNestedScroll;
    public boolean noMoreData;
    public OnRefreshListener refreshListener;
    public OnLoadMoreListener loadMoreListener;
    public Animator animator;
    // Touch tracking: where the drag started, whether this layout took it over and the view whose
    // scroll decides if a pull may start.
    public float downY;
    public boolean dragging;
    public View scrollable;
    public final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (100 * density);
        footerHeight = (int) (60 * density);
        if (defaultInitializer != null) {
            defaultInitializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshInitializer(RefreshInitializer initializer) {
        defaultInitializer = initializer;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /**
     * The content is the first child that is neither the header nor the footer.
     */
    public void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                content = child;
                break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layouts made before any initializer still get a header and a footer.
        if (header == null) {
            setRefreshHeader(new MaterialHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()), 0, 0);
        }
        // A layout built in code gets its content here.
        if (content == null) {
            findContent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int innerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (header != null) {
            measureComponent(header.getView(), innerWidth, headerHeight);
        }
        if (footer != null) {
            measureComponent(footer.getView(), innerWidth, footerHeight);
        }
    }

    private void measureComponent(View view, int innerWidth, int height) {
        LayoutParams lp = view.getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : innerWidth;
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * The content fills the layout; the header waits just above its top and the footer just below
     * its bottom, and both are moved into view by translation.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(left, bottom, left + view.getMeasuredWidth(), bottom + view.getMeasuredHeight());
        }
    }

    // ---- RefreshLayout api ----

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return header;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        if (header != null) {
            View view = header.getView();
            // A header that is drawn over the content stays above it.
            view.setTranslationZ(header.getSpinnerStyle().translateContent ? 0 : 1);
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
            header.onInitialized(this, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
        }
        return this;
    }

    /**
     * A width of 0 means the full width; a height of 0 keeps the current footer height.
     */
    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer, int width, int height) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        if (footer != null) {
            if (height > 0) {
                footerHeight = height;
            }
            addView(footer.getView(), new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, footerHeight));
            footer.onInitialized(this, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /**
     * Enables pulling up to load more. autoLoadMore() works either way.
     */
    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        enableNestedScroll = enabled;
        return this;
    }

    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        headerHeight = (int) (heightDp * getResources().getDisplayMetrics().density);
        requestLayout();
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /**
     * Starts a refresh as if the header had been pulled and released; only from the idle state.
     */
    public boolean autoRefresh() {
        if (state != RefreshState.None || header == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    /**
     * Starts loading more (used by the D-pad screens when the selection nears the end), unless the
     * layout is busy or there is no more data. The footer only slides in where pulling up is
     * enabled.
     */
    public boolean autoLoadMore() {
        if (state != RefreshState.None || noMoreData) {
            return false;
        }
        startLoadMore(enableLoadMore);
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /**
     * Ends a refresh after delayed ms: the header gets onFinish and the layout closes.
     */
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> finish(header, RefreshState.Refreshing, RefreshState.RefreshFinish), Math.max(0, delayed));
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> finish(footer, RefreshState.Loading, RefreshState.LoadFinish), Math.max(0, delayed));
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        return finishLoadMore(0);
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    /**
     * Closes whichever of header and footer is open, without reporting a finish.
     */
    public SmartRefreshLayout closeHeaderOrFooter() {
        if (state != RefreshState.None || spinner != 0) {
            closeSpinner();
        }
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    // ---- refresh / load flow ----

    public void startRefresh() {
        setState(RefreshState.Refreshing);
        animateOffset(headerHeight);
        header.onStartAnimator(this, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
        header.onRefreshStarted(this, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void startLoadMore(boolean showFooter) {
        setState(RefreshState.Loading);
        if (footer != null) {
            if (showFooter) {
                animateOffset(-footerHeight);
            }
            footer.onStartAnimator(this, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
            footer.onRefreshStarted(this, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /**
     * Ends the running state: the component's onFinish answers how many ms its finish is shown
     * before the layout closes. Outside that state an open spinner is just closed.
     */
    public void finish(RefreshComponent component, RefreshState running, RefreshState finishing) {
        if (state != running) {
            if (state == RefreshState.None && spinner != 0) {
                closeSpinner();
            }
            return;
        }
        int shownMs = component != null ? component.onFinish(this, true) : 0;
        setState(finishing);
        postDelayed(this::closeSpinner, Math.max(0, shownMs));
    }

    public void closeSpinner() {
        ValueAnimator close = animateOffset(0);
        close.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setState(RefreshState.None);
            }
        });
    }

    // ---- RefreshKernel ----

    @Override
    public SmartRefreshLayout resetState() {
        if (animator != null) {
            animator.cancel();
        }
        moveSpinner(0, false);
        return setState(RefreshState.None);
    }

    @Override
    public SmartRefreshLayout setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return this;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
        return this;
    }

    @Override
    public ValueAnimator animateOffset(int toOffset) {
        ValueAnimator offsetAnimator = ValueAnimator.ofInt(spinner, toOffset);
        offsetAnimator.setDuration(ANIMATION_DURATION);
        offsetAnimator.addUpdateListener(a -> moveSpinner((int) a.getAnimatedValue(), true));
        startAnimator(offsetAnimator, true);
        return offsetAnimator;
    }

    @NonNull
    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    /**
     * Puts the pull at offset px: the shown component slides in by that much, and the content
     * moves with it when the component's style says so.
     */
    @Override
    public SmartRefreshLayout moveSpinner(int offset, boolean sendState) {
        spinner = offset;
        float contentY = 0;
        if (header != null) {
            float y = Math.max(offset, 0);
            header.getView().setTranslationY(y);
            if (offset > 0 && header.getSpinnerStyle().translateContent) {
                contentY = y;
            }
            if (sendState && offset >= 0) {
                header.onMoving(offset / (float) headerHeight, offset, headerHeight);
            }
        }
        if (footer != null) {
            float y = Math.min(offset, 0);
            footer.getView().setTranslationY(y);
            if (offset < 0 && footer.getSpinnerStyle().translateContent) {
                contentY = y;
            }
            if (sendState && offset <= 0) {
                footer.onMoving(-offset / (float) footerHeight, -offset, footerHeight);
            }
        }
        if (content != null) {
            content.setTranslationY(contentY);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderHeight(RefreshComponent component, int height) {
        if (component != null && component == footer) {
            footerHeight = height;
        } else {
            headerHeight = height;
        }
        requestLayout();
        return this;
    }

    /**
     * Runs animator (start true) as the layout's one animation; a running one is cancelled.
     */
    @Override
    public SmartRefreshLayout startAnimator(Animator animator, boolean start) {
        if (this.animator != null && this.animator != animator) {
            this.animator.cancel();
        }
        this.animator = animator;
        if (start) {
            animator.start();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout endAnimator(Animator animator, boolean finish) {
        if (finish) {
            animator.end();
        } else {
            animator.cancel();
        }
        if (this.animator == animator) {
            this.animator = null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishHeader(RefreshComponent component, boolean success) {
        if (component != null && component == footer) {
            finishLoadMore(0);
        } else {
            finishRefresh(0);
        }
        return this;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                scrollable = findScrollable(content);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && state == RefreshState.None) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && canPullDown() || dy < -touchSlop && canPullUp()) {
                        dragging = true;
                        downY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                scrollable = findScrollable(content);
                // Keeps the gesture so an empty area can still be pulled.
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return onInterceptTouchEvent(ev);
                }
                onDrag(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public boolean canPullDown() {
        return enableRefresh && header != null && (scrollable == null || !scrollable.canScrollVertically(-1));
    }

    public boolean canPullUp() {
        return enableLoadMore && footer != null && !noMoreData
                && (scrollable == null || !scrollable.canScrollVertically(1));
    }

    /**
     * Moves the spinner for a finger distance dy (down positive) and reports whether a release
     * now would trigger.
     */
    public void onDrag(float dy) {
        int offset = (int) (dy * DRAG_RATE);
        if (spinner >= 0 && offset >= 0 && canPullDown()) {
            offset = Math.min(offset, (int) (headerHeight * MAX_DRAG_RATE));
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (spinner <= 0 && offset <= 0 && canPullUp()) {
            offset = Math.max(offset, (int) (-footerHeight * MAX_DRAG_RATE));
            setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            offset = 0;
            setState(RefreshState.None);
        }
        moveSpinner(offset, true);
    }

    public void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            header.onReleased(true, spinner / (float) headerHeight, spinner, headerHeight,
                    (int) (headerHeight * MAX_DRAG_RATE));
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            footer.onReleased(true, -spinner / (float) footerHeight, -spinner, footerHeight,
                    (int) (footerHeight * MAX_DRAG_RATE));
            startLoadMore(true);
        } else {
            closeSpinner();
        }
    }

    /**
     * The view whose scroll position decides whether a pull may start: the first scrolling view in
     * the content (lists, scroll views, web views), else the content itself.
     */
    public View findScrollable(View view) {
        View found = findScrollingView(view);
        return found != null ? found : view;
    }

    private View findScrollingView(View view) {
        if (view == null || view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                View found = child.getVisibility() == VISIBLE ? findScrollingView(child) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
