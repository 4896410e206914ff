/*
 * Declares the operations a refresh component uses to drive its layout: change or reset the state,
 * move or animate the spinner offset, set a header height, start and end animators, and finish the
 * header. Most of these return RefreshKernel, which allows chained calls.
 */
package refresh.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.syvenor.library_view.refresh.layout.constant.RefreshState;

public interface RefreshKernel {
    RefreshKernel resetState();
    RefreshKernel setState(RefreshState state);

    ValueAnimator animateOffset(int toOffset);

    @NonNull
    RefreshLayout getRefreshLayout();

    RefreshKernel moveSpinner(int offset, boolean sendState);

    RefreshKernel setHeaderHeight(RefreshComponent component, int height);

    RefreshKernel startAnimator(Animator animator, boolean start);
    RefreshKernel endAnimator(Animator animator, boolean finish);

    RefreshKernel finishHeader(RefreshComponent header, boolean success);
}
