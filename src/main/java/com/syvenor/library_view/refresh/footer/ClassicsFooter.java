package com.syvenor.library_view.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.syvenor.library_view.refresh.layout.constant.RefreshState;

import refresh.constant.SpinnerStyle;
import refresh.layout.RefreshFooter;
import refresh.layout.RefreshKernel;
import refresh.layout.RefreshLayout;

import xyz.netfly.R;

/**
 * Text footer: shows the loading text while it is pulled or loading, and the no-more text once
 * the list has no more data.
 */
public class ClassicsFooter extends AppCompatTextView implements RefreshFooter {
    public String loadingText;
    public String noMoreText;
    public boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingText = context.getString(R.string.loading);
        noMoreText = context.getString(R.string.no_more);
        setGravity(Gravity.CENTER);
        setText(loadingText);
    }

    /**
     * Text shown when there is no more data ("" shows nothing).
     */
    public ClassicsFooter setNoMoreText(String text) {
        noMoreText = text;
        if (noMoreData) {
            setText(text);
        }
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setText(noMoreData ? noMoreText : loadingText);
        return true;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setTextColor(colors[0]);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(float scale, int offset, int height) {
    }

    @Override
    public void onReleased(boolean triggered, float percent, int offset, int footerHeight, int extendFooterHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 0;
    }

    @Override
    public void onRefreshStarted(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean onTriggered(int fraction, float headerHeight, boolean fromTouchPull) {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }
}
