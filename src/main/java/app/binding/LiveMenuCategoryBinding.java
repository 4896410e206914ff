/*
 * Binds the ConstraintLayout root of R.layout.layout_live_menu_category to a plain View found
 * under R.id.line and a TvRecyclerView under R.id.rv_menu_category. Both inflate overloads inflate
 * the layout unattached and pass its root to bind, which looks the children up in that order and
 * either returns a binding holding all three views or throws naming the first ID it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class LiveMenuCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TvRecyclerView menuCategoryList;

  public LiveMenuCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TvRecyclerView menuCategoryList) {
    this.rootView = rootView;
    this.divider = divider;
    this.menuCategoryList = menuCategoryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMenuCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMenuCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind needs; attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_live_menu_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMenuCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that was
      // missing.
      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rv_menu_category;
      TvRecyclerView menuCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (menuCategoryList == null) {
        break missingId;
      }

      return new LiveMenuCategoryBinding((ConstraintLayout) rootView, divider, menuCategoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
