/*
 * Binds the fragment_kid layout, whose root is a SmartRefreshLayout, to fields for that root, a
 * NestedScrollView and a RecyclerView. inflate builds the layout and calls bind, which looks up
 * the two children by id and throws, naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.library_view.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class KidFragmentBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout root;

  @NonNull
  public final NestedScrollView nsvKids;

  /**
   * Holds the same object as root, because bind casts the same rootView for both fields; code may
   * use either field.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvKids;

  public KidFragmentBinding(@NonNull SmartRefreshLayout root, @NonNull NestedScrollView nsvKids,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvKids) {
    this.root = root;
    this.nsvKids = nsvKids;
    this.refreshLayout = refreshLayout;
    this.rvKids = rvKids;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static KidFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only one inflate overload exists here, so callers always choose a parent and an attach flag.
    // With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_kid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.nsv_kids;
      NestedScrollView nsvKids = ViewBindings.findChildViewById(rootView, id);
      if (nsvKids == null) {
        break missingId;
      }

      // The root view itself is the refresh layout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // The cast of rootView just above runs before rv_kids is looked up. A root of another type
      // therefore throws ClassCastException even when rv_kids is also missing.
      id = R.id.rv_kids;
      RecyclerView rvKids = ViewBindings.findChildViewById(rootView, id);
      if (rvKids == null) {
        break missingId;
      }

      return new KidFragmentBinding((SmartRefreshLayout) rootView, nsvKids, refreshLayout, rvKids);
    }
    // Reached only through a break, with id naming nsv_kids or rv_kids, whichever check failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
