/*
 * Declares the refresh container: it exposes its ViewGroup, and its header and footer, which may
 * be null. It can switch refresh, load-more and nested scrolling on or off. Every setter returns
 * RefreshLayout for chaining.
 */
package refresh.layout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RefreshLayout {
    @NonNull
    ViewGroup getLayout();

    @Nullable
    RefreshHeader getRefreshHeader();

    @Nullable
    RefreshFooter getRefreshFooter();

    RefreshLayout setRefreshHeader(RefreshHeader header);
    RefreshLayout setRefreshFooter(RefreshFooter footer, int width, int height);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * 设置是否启用嵌套滚动
     */
    RefreshLayout setEnableNestedScroll(boolean enabled);
}
