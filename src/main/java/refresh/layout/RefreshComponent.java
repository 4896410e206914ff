/*
 * Declares what a pull-to-refresh header or footer provides to the refresh layout: its view, its
 * SpinnerStyle and its primary colors. It receives a RefreshKernel through onInitialized, along
 * with callbacks for moving, release, animator start, refresh start, finish and trigger. It also
 * reports whether it supports horizontal drag. State changes arrive through the inherited
 * RefreshStateListener.
 */
package refresh.layout;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.listener.RefreshStateListener;

import refresh.constant.SpinnerStyle;

/**
 * 刷新头部和底部的基本能力
 */
public interface RefreshComponent extends RefreshStateListener {
    /**
     * 获取视图
     */
    @NonNull
    View getView();

    /**
     * 获取变换方式
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主题颜色
     */
    void setPrimaryColors(@ColorInt int... colors);

    /**
     * 初始化
     *
     * @param kernel RefreshKernel 核心支持
     */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    void onMoving(float scale, int offset, int height);

    void onReleased(boolean triggered, float percent, int offset, int footerHeight, int extendFooterHeight);

    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /**
     * @param layout  RefreshLayout 刷新布局
     * @param success 数据是否刷新成功
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    /**
     * @param layout RefreshLayout 刷新布局
     */
    void onRefreshStarted(RefreshLayout layout, int height, int maxDragHeight);

    /**
     * 是否支持水平方向拖动
     */
    boolean isSupportHorizontalDrag();

    boolean onTriggered(int fraction, float headerHeight, boolean fromTouchPull);
}
