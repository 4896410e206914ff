/*
 * Binds the fragment_my_list layout: a ConstraintLayout root, four directly held child views and
 * one nested binding for the included title view. inflate builds the tree and hands it to bind,
 * which resolves the children in order and wraps the title view by passing it to
 * TitleBinding.bind. Any missing id ends the lookup with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import xyz.netfly.R;

public final class FragmentMyListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ConstraintLayout layoutEdit;

  @NonNull
  public final TvRecyclerView rvMyList;

  @NonNull
  public final TitleBinding title;

  @NonNull
  public final TextView tvEdit;

  public FragmentMyListBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivEditIcon,
      @NonNull ConstraintLayout layoutEdit, @NonNull TvRecyclerView rvMyList,
      @NonNull TitleBinding title, @NonNull TextView tvEdit) {
    this.root = root;
    this.ivEditIcon = ivEditIcon;
    this.layoutEdit = layoutEdit;
    this.rvMyList = rvMyList;
    this.title = title;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call; attaching, when asked for, happens through
    // addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_edit_icon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      ConstraintLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.rv_my_list;
      TvRecyclerView rvMyList = ViewBindings.findChildViewById(rootView, id);
      if (rvMyList == null) {
        break missingId;
      }

      // The title child is found like the others but is stored as a nested binding built from that
      // view, not as the raw view.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Runs before tv_edit is checked, so TitleBinding.bind is called even when the tv_edit
      // lookup fails afterwards.
      TitleBinding binding_title = TitleBinding.bind(title);

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new FragmentMyListBinding((ConstraintLayout) rootView, ivEditIcon, layoutEdit,
          rvMyList, binding_title, tvEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
