/*
 * Binds the recommend fragment layout, whose SmartRefreshLayout root holds a nested scroll view, a
 * recycler list and an included header. inflate builds the tree from fragment_recommend and calls
 * bind. bind finds each child by ID, wraps the header's view in its own HeaderForYouBinding, and
 * returns everything together, or throws naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.library_view.refresh.layout.SmartRefreshLayout;

import xyz.netfly.R;

public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final HeaderForYouBinding headerForYou;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recommendList;

  public FragmentRecommendBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull HeaderForYouBinding headerForYou, @NonNull NestedScrollView nestedScroll,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recommendList) {
    this.rootView = rootView;
    this.headerForYou = headerForYou;
    this.nestedScroll = nestedScroll;
    this.refreshLayout = refreshLayout;
    this.recommendList = recommendList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so callers always choose a parent and whether to
   * attach. Passing true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.header_for_you;
      // The header is fetched as a plain View because its fields come from the nested
      // HeaderForYouBinding.bind call. That nested bind runs before nsv_recommend is looked up.
      View headerForYou = ViewBindings.findChildViewById(rootView, id);
      if (headerForYou == null) {
        break missingId;
      }
      HeaderForYouBinding binding_headerForYou = HeaderForYouBinding.bind(headerForYou);

      id = R.id.nsv_recommend;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      // refreshLayout and rootView are the same SmartRefreshLayout. This cast runs after the
      // header and nested scroll lookups, so a root of the wrong type fails here with
      // ClassCastException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rv_recommend;
      RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      return new FragmentRecommendBinding((SmartRefreshLayout) rootView, binding_headerForYou,
          nestedScroll, refreshLayout, recommendList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
