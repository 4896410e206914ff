/*
 * Draws a filled triangle that spans the view's bounds and points in one of four directions. The
 * color and direction come from XML attributes, with the color defaulting to R.color.white, and
 * setDirection changes the direction later and redraws. onMeasure stores the width and height that
 * onDraw uses for the vertices. It falls back to 10dp by 6dp when a size is not given exactly.
 */
package com.syvenor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syvenor.utils.DimenUtils;


import xyz.netfly.R;

public class TriangleView extends View {
    public Paint paint;
    public int color;
    public Path path;

    /**
     * Set in onMeasure and used directly as vertex coordinates, so the triangle ignores padding.
     */
    public int width;
    public int height;
    public int direction;

    public TriangleView(Context context) {
        this(context,null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // initPaint must run first: it sets direction to 0, which the attribute read below then
        // uses as its default.
        initPaint();

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TriangleView, 0, 0);
        color = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.white));
        // Without this attribute the direction stays 0, which gives the tip-up shape.
        direction = typedArray.getInt(1,direction);

        typedArray.recycle();

        paint.setColor(color);

    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
        this.direction = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();

        // 0: tip up, 1: tip down, 2: tip right, 3: tip left
        switch (direction){
            // Vertex positions use integer division, so a width of 21 puts the tip at x=10.
            case 0:
                path.moveTo(0,height);
                path.lineTo(width,height);
                path.lineTo(width/2,0);
                break;
            case 1:
                path.moveTo(0,0);
                path.lineTo(width/2,height);
                path.lineTo(width,0);
                break;
            case 2:
                path.moveTo(0,0);
                path.lineTo(0,height);
                path.lineTo(width,height/2);
                break;
            case 3:
                path.moveTo(0,height/2);
                path.lineTo(width,height);
                path.lineTo(width,0);
                break;
            // Any other direction leaves the path empty after the reset, so nothing is drawn.
            default:
                break;
        }

        path.close();
        canvas.drawPath(path,paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Any mode other than EXACTLY, such as AT_MOST from wrap_content, gets the 10dp default
        // even if the parent allows more space.
        if (width == 0 || widthMode != MeasureSpec.EXACTLY){
            width = DimenUtils.dpToPx(10);
        }

        // The same rule applies to height, with a 6dp default.
        if (height == 0||heightMode != MeasureSpec.EXACTLY){
            height = DimenUtils.dpToPx(6);
        }

        setMeasuredDimension(width,height);

    }

    /**
     * Expects a value from 0 to 3, matching onDraw's switch. Only a redraw is requested, since the
     * size does not depend on the direction.
     */
    public void setDirection(int direction){
        this.direction = direction;
        invalidate();
    }

}
