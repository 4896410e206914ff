/*
 * Clips an image view's drawing to a rounded rectangle or a circle, and can stroke a border along
 * that shape. The radii, circle flag and border come from XML attributes or from the setters, and
 * each setter ends in updatePaint, which syncs the stroke paint and requests a redraw. onDraw
 * rebuilds the clip and border paths, clips the canvas, lets the parent draw the image and then
 * strokes the border on top. In circle mode, onMeasure squares the view and onSizeChanged derives
 * the radius from the size when none was given.
 */
package com.syvenor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import xyz.netfly.R;


/**
 *
 * 功能是让ImageView显示圆角或者圆角的描边。支持下面的场景。
 *
 * <li>给ImageView设置圆角; </li>
 * <li>给ImageView设置圆角描边;</li>
 * <li>给ImageView设置圆形;</li>
 * <li>给ImageView设置圆加一个圆形描边;</li>
 */

public class RoundImageView extends AppCompatImageView {
    /**
     * Reset and refilled on each onDraw that has a radius.
     */
    public final Path clipPath = new Path();
    public final RectF contentRect = new RectF();
    /**
     * Uniform radius in pixels. In circle mode it serves as both the centre offset and the radius
     * of the circle.
     */
    public float cornerRadius = 0;
    /**
     * Per-corner radii. A value of 0 means onDraw uses cornerRadius for that corner instead.
     */
    public float topLeftRadius = 0;
    public float topRightRadius = 0;
    public float bottomLeftRadius = 0;
    public float bottomRightRadius = 0;
    public boolean isCircle = false;

    public int borderColor = 0;
    /**
     * Stroke width in pixels. The stroke is centred on its path, so half of it lies on each side.
     */
    public float borderWidth = 0;
    public Paint borderPaint;
    public Path borderPath = new Path();
    public RectF borderRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    /**
     * 获取XML中的自定义属性。
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.RoundImageView
            );
            // These indices are positions within R.styleable.RoundImageView, and each one must
            // match the attribute that is read into that field.
            isCircle = typedArray.getBoolean(5, false);
            borderColor = typedArray.getColor(0, 0);
            borderWidth = typedArray.getDimension(1, 0);
            cornerRadius = typedArray.getDimension(4, 0);
            topLeftRadius = typedArray.getDimension(6, 0);
            topRightRadius = typedArray.getDimension(7, 0);
            bottomLeftRadius = typedArray.getDimension(2, 0);
            bottomRightRadius = typedArray.getDimension(3, 0);
            typedArray.recycle();
        }
        // The paint is created after the attributes are read, so that updatePaint applies the
        // color and width just loaded.
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        updatePaint();
    }

    /**
     * 初始化画笔
     */
    public final void updatePaint() {
        // borderPaint is null only until initAttributes creates it.
        if (borderPaint != null) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        // Every setter ends here, so a new radius or border is drawn at once.
        invalidate();
    }

    /**
     * Sets the four corners and the border. cornerRadius and isCircle are left unchanged, so any
     * corner passed as 0 still falls back to cornerRadius.
     */
    public void setRadiusAndBorder(
            float cornerTopLeftRadius,
            float cornerTopRightRadius,
            float cornerBottomLeftRadius,
            float cornerBottomRightRadius,
            float borderWidth, @ColorInt int borderColor) {

        this.topLeftRadius = cornerTopLeftRadius;
        this.topRightRadius = cornerTopRightRadius;
        this.bottomLeftRadius = cornerBottomLeftRadius;
        this.bottomRightRadius = cornerBottomRightRadius;

        this.borderWidth = borderWidth;
        this.borderColor = borderColor;

        updatePaint();

    }

    /**
     * Per-corner radii that were set earlier are kept, and any non-zero one still overrides this
     * uniform radius for its corner.
     */
    public void setRadiusAndBorder(
            float cornerRadius, float borderWidth, @ColorInt int borderColor, boolean isCircle) {

        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.isCircle = isCircle;

        updatePaint();
    }

    public void setRadius(float cornerRadius) {

        this.cornerRadius = cornerRadius;

        updatePaint();
    }

    @Override
    public void onDraw(Canvas canvas) {


        // Half the stroke width. The border path is inset by this amount so the whole stroke falls
        // inside the padded area.
        float borderOutsetWidth = borderWidth / 2f;

        // When every radius is 0 or less, nothing is clipped and the image draws as a plain
        // rectangle.
        if (cornerRadius > 0 ||
                topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {

            clipPath.reset();
            borderPath.reset();

            //圆形
            if (isCircle) {
                // The circle is centred at (cornerRadius, cornerRadius), so it touches the left
                // and top edges and ignores padding. For example, a 100x100 view gives radius 50
                // centred at (50,50).
                clipPath.addCircle(cornerRadius, cornerRadius, cornerRadius, Path.Direction.CW);

            } else { // 圆角

                // Zero corners are drawn with cornerRadius. The fields keep their 0, so a later
                // setRadius() still reaches those corners.
                float topLeftRadius = this.topLeftRadius == 0 ? cornerRadius : this.topLeftRadius;
                float topRightRadius = this.topRightRadius == 0 ? cornerRadius : this.topRightRadius;
                float bottomLeftRadius = this.bottomLeftRadius == 0 ? cornerRadius : this.bottomLeftRadius;
                float bottomRightRadius = this.bottomRightRadius == 0 ? cornerRadius : this.bottomRightRadius;

                // addRoundRect takes an x and y radius for each corner, clockwise from top-left:
                // top-left, top-right, bottom-right, bottom-left.
                float[] radiusWithBorder = new float[8];
                radiusWithBorder[0] = topLeftRadius;
                radiusWithBorder[1] = topLeftRadius;
                radiusWithBorder[2] = topRightRadius;
                radiusWithBorder[3] = topRightRadius;
                radiusWithBorder[4] = bottomRightRadius;
                radiusWithBorder[5] = bottomRightRadius;
                radiusWithBorder[6] = bottomLeftRadius;
                radiusWithBorder[7] = bottomLeftRadius;



                //先画一个圆角矩形。用来尽量描边的路径。
                borderRect.set(
                        getPaddingLeft() + borderOutsetWidth,
                        getPaddingTop() + borderOutsetWidth,
                        getMeasuredWidth() - getPaddingRight() - borderOutsetWidth,
                        getMeasuredHeight() - getPaddingBottom() - borderOutsetWidth

                );
                // With no padding, width 100 and stroke 4, the border rectangle runs from 2 to 98,
                // so the 4px stroke spans 0 to 4 at each edge and stays inside the view.
                borderPath.addRoundRect(borderRect, radiusWithBorder, Path.Direction.CW);



                // 裁剪区域的圆角半径加上半个描边宽度
                if (borderOutsetWidth > 0) {
                    // The clip rectangle is not inset, so its rounded corners grow by half the
                    // stroke to line up with the stroke's outer edge. For example, radius 10 with
                    // stroke 4 clips with radius 12. Square corners (0) stay square.
                    for (int i = 0; i < radiusWithBorder.length; i++) {
                        if (radiusWithBorder[i] > 0) {
                            radiusWithBorder[i] += borderOutsetWidth;
                        }
                    }
                }

                contentRect.set(
                        getPaddingLeft() ,
                        getPaddingTop() ,
                        getMeasuredWidth() - getPaddingRight() ,
                        getMeasuredHeight() - getPaddingBottom()

                );

                clipPath.addRoundRect(
                        contentRect,
                        radiusWithBorder,
                        Path.Direction.CW
                );

            }

            // The clip is never restored, so it trims both the image drawn by super.onDraw and the
            // border stroked after it.
            canvas.clipPath(clipPath);

        }

        super.onDraw(canvas);

        //绘制描边（重点）
        if (borderWidth > 0 && borderPaint != null) {
            // The circle's radius shrinks by half the stroke so that the stroke's outer edge meets
            // the clip circle. For example, radius 50 with stroke 4 draws at 48 and covers 46 to
            // 50.
            if (isCircle) {
                canvas.drawCircle(
                        cornerRadius,
                        cornerRadius,
                        cornerRadius - (borderWidth / 2f),
                        borderPaint
                );
            } else {

                canvas.drawPath(
                        borderPath,
                        borderPaint
                );
            }

        }

    }

    /**
     * 圆形且宽高不同时，以较小的一边作为宽高。
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The view is squared only when both sizes are positive and differ, whatever the spec
        // modes. For example, 200x120 becomes 120x120.
        if (isCircle && widthSize > 0 && heightSize > 0 && widthSize != heightSize) {
            int minSize = Math.min(widthSize, heightSize);
            setMeasuredDimension(minSize, minSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //圆形，宽高相等。
        if (isCircle && cornerRadius <= 0) {
            // This runs only when no positive radius was set, so an explicit cornerRadius wins.
            // For example, 120x80 gives 40. The value is then positive, so later size changes keep
            // it.
            cornerRadius = Math.min(w, h) / 2f;
        }
    }


}
