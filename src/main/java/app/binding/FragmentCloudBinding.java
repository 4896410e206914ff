/*
 * Holds typed references to the views of the fragment_cloud layout, so callers can reach them
 * without doing their own lookups. A caller either runs inflate, which creates the root and hands
 * it to bind, or passes an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order and wraps the view with id title in its own TitleBinding. It builds
 * the instance only when every lookup succeeds; otherwise it throws, naming the first id that was
 * not found.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class FragmentCloudBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddNew;

  @NonNull
  public final ImageView ivCloudIcon;

  @NonNull
  public final ImageView ivCloudNoContent;

  @NonNull
  public final ConstraintLayout llAddCloud;

  @NonNull
  public final ConstraintLayout llCloud;

  /**
   * Bound to the view whose id is ll_no_content, not to one named after share.
   */
  @NonNull
  public final ConstraintLayout llShare;

  @NonNull
  public final RecyclerView rvCloud;

  /**
   * Holds the nested binding built from the view with id title rather than the raw view, so that
   * view's own children are reached through it.
   */
  @NonNull
  public final TitleBinding title;

  @NonNull
  public final TextView tvCloudName;

  /**
   * Bound to the view whose id is tv_cloud_update_at.
   */
  @NonNull
  public final TextView tvLastUpdate;

  /**
   * Stores the given references as they are; the NonNull annotations are lint hints only, so a
   * null passed here is kept without any runtime check.
   */
  public FragmentCloudBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAddNew,
      @NonNull ImageView ivCloudIcon, @NonNull ImageView ivCloudNoContent,
      @NonNull ConstraintLayout llAddCloud, @NonNull ConstraintLayout llCloud,
      @NonNull ConstraintLayout llShare, @NonNull RecyclerView rvCloud,
      @NonNull TitleBinding title, @NonNull TextView tvCloudName,
      @NonNull TextView tvLastUpdate) {
    this.rootView = rootView;
    this.ivAddNew = ivAddNew;
    this.ivCloudIcon = ivCloudIcon;
    this.ivCloudNoContent = ivCloudNoContent;
    this.llAddCloud = llAddCloud;
    this.llCloud = llCloud;
    this.llShare = llShare;
    this.rvCloud = rvCloud;
    this.title = title;
    this.tvCloudName = tvCloudName;
    this.tvLastUpdate = tvLastUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater turn the root's layout attributes into layout params, while
    // false keeps the root detached so it is added explicitly below; if attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the lookup that
    // failed; for example, if iv_add_new is found but iv_cloud_icon is not, the exception names
    // iv_cloud_icon and the later ids are never checked.
    missingId: {
      id = R.id.iv_add_new;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches.
      ImageView ivAddNew = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAddNew == null) {
        break missingId;
      }

      id = R.id.iv_cloud_icon;
      ImageView ivCloudIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloudIcon == null) {
        break missingId;
      }

      id = R.id.iv_cloud_no_content;
      ImageView ivCloudNoContent = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloudNoContent == null) {
        break missingId;
      }

      id = R.id.ll_add_cloud;
      // llAddCloud, llCloud and llShare must each be a ConstraintLayout, or the cast throws.
      ConstraintLayout llAddCloud = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAddCloud == null) {
        break missingId;
      }

      id = R.id.ll_cloud;
      ConstraintLayout llCloud = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCloud == null) {
        break missingId;
      }

      id = R.id.ll_no_content;
      ConstraintLayout llShare = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rv_cloud;
      RecyclerView rvCloud = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCloud == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title view has to be found before it can be wrapped, so its own null check comes
      // first.
      TitleBinding binding_title = TitleBinding.bind(title);

      id = R.id.tv_cloud_name;
      TextView tvCloudName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloudName == null) {
        break missingId;
      }

      id = R.id.tv_cloud_update_at;
      TextView tvLastUpdate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // even though all the lookups succeeded.
      return new FragmentCloudBinding((ConstraintLayout) rootView, ivAddNew, ivCloudIcon,
          ivCloudNoContent, llAddCloud, llCloud, llShare, rvCloud, binding_title, tvCloudName,
          tvLastUpdate);
    }
    // getResourceName gives the full name, package, type and entry, so the message points at the
    // exact layout element that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
