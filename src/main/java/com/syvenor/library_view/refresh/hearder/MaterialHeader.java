package com.syvenor.library_view.refresh.hearder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.syvenor.library_view.refresh.layout.constant.RefreshState;

import refresh.constant.SpinnerStyle;
import refresh.layout.RefreshHeader;
import refresh.layout.RefreshKernel;
import refresh.layout.RefreshLayout;

/**
 * Material style header: a round badge that slides down over the content with an arc that grows
 * with the pull and spins while refreshing.
 */
public class MaterialHeader extends View implements RefreshHeader {
    // Circle sizes for setStyle, in dp.
    public static final int SIZE_LARGE = 0;
    public static final int SIZE_DEFAULT = 1;

    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public RefreshKernel kernel;
    // Circle diameter in px.
    public int diameter;
    // Pull progress: 1 when the pull reaches the header height.
    public float progress;
    public boolean refreshing;
    // Start angle of the arc while spinning, in degrees.
    public float rotation;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.WHITE);
        arcPaint.setColor(0xff0099cc);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        setStyle(SIZE_DEFAULT);
    }

    /**
     * SIZE_LARGE (0) gives a 56 dp circle, anything else the default 40 dp.
     */
    public MaterialHeader setStyle(int style) {
        float density = getResources().getDisplayMetrics().density;
        diameter = (int) ((style == SIZE_LARGE ? 56 : 40) * density);
        arcPaint.setStrokeWidth(diameter / 12f);
        invalidate();
        return this;
    }

    public MaterialHeader setProgressColor(int color) {
        arcPaint.setColor(color);
        invalidate();
        return this;
    }

    public MaterialHeader setProgressBackgroundColor(int color) {
        circlePaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0 && !refreshing) {
            return;
        }
        // The circle sits at the bottom of the header, the part that slides into view first.
        float radius = diameter / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() - radius - diameter / 4f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        float inset = radius / 2f;
        arcBounds.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        if (refreshing) {
            canvas.drawArc(arcBounds, rotation, 270, false, arcPaint);
            rotation = (rotation + 10) % 360;
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(arcBounds, -90, 300 * Math.min(progress, 1f), false, arcPaint);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    /**
     * The first colour is the arc's, the second the circle's.
     */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setProgressColor(colors[0]);
        }
        if (colors.length > 1) {
            setProgressBackgroundColor(colors[1]);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        this.kernel = kernel;
    }

    @Override
    public void onMoving(float scale, int offset, int height) {
        progress = scale;
        invalidate();
    }

    @Override
    public void onReleased(boolean triggered, float percent, int offset, int footerHeight, int extendFooterHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        refreshing = true;
        invalidate();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        refreshing = false;
        invalidate();
        return 0;
    }

    @Override
    public void onRefreshStarted(RefreshLayout layout, int height, int maxDragHeight) {
        refreshing = true;
        invalidate();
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
        if (newState == RefreshState.None) {
            refreshing = false;
            progress = 0;
            invalidate();
        }
    }
}
