/*
 * Declares the content wrapped by the refresh layout: its view and the real scrollable view inside
 * it, and whether it can scroll or sits at its top. It also receives touch events, moves by an
 * offset and builds animator update listeners. setupWithKernel wires it to a RefreshKernel and the
 * fixed header and footer views, and a ViewFilter serves as its scroll boundary decider.
 */
package refresh.layout;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener.ViewFilter;

public interface RefreshContent {

    /**
     * 获取内容视图
     */
    @NonNull
    View getView();

    /**
     * 设置滚动边界判定器
     */
    void setScrollBoundaryDecider(ViewFilter viewFilter);

    boolean isContentScrollable();

    /**
     * 处理触摸事件
     */
    void handleTouchEvent(@NonNull MotionEvent ev);

    /**
     * 移动内容
     */
    void moveContent(int y, int duration, int end);

    /**
     * 注入 RefreshKernel 以及固定的头部和底部
     *
     * @param refreshKernel      刷新内核
     * @param fixedHeader        固定的头部
     * @param fixedFooter        固定的底部
     */
    void setupWithKernel(@NonNull RefreshKernel refreshKernel, View fixedHeader, View fixedFooter);

    /**
     * 创建动画更新监听器
     */
    @NonNull
    ValueAnimator.AnimatorUpdateListener createAnimatorListener(int viewHeight);

    boolean isContentTop();

    /**
     * 设置是否启用内容的拖动
     */
    void setEnableContentDrag(boolean enableContentDrag);

    /**
     * 获取真实的滚动视图
     */
    @Nullable
    View getScrollableView();
}
