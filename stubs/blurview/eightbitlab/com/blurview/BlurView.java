/*
 * Stand-in for BlurView 3.x (eightbitlab.com.blurview.BlurView by Dimezis), which is published
 * only on JitPack. The real view draws a live blurred copy of its BlurTarget behind its children;
 * this one is a plain FrameLayout that draws its children and keeps the target and radius it was
 * given. Only the members the app calls are here.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    // The view whose content would be blurred behind this one.
    public BlurTarget target;
    // Blur radius in px that the real view would use.
    public float blurRadius;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the view whose content is shown (blurred in the real view) behind this one.
     */
    public BlurView setupWith(BlurTarget target) {
        this.target = target;
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        this.blurRadius = radius;
        return this;
    }
}
