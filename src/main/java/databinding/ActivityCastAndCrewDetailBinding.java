package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.syvenor.view.CustomImageView;

import xyz.netfly.R;

/**
 * Binding for activity_cast_and_crew_detail: a person's header (collapsing app bar) and the grid of their videos.
 */
public final class ActivityCastAndCrewDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final CustomImageView ivBackground;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvKnownFor;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvToolbarTitle;

  public ActivityCastAndCrewDetailBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull TextView btnBack, @NonNull ImageView ivAvatar, @NonNull CustomImageView ivBackground, @NonNull LinearLayout layoutHeader, @NonNull RecyclerView recyclerView, @NonNull TextView tvJob, @NonNull TextView tvKnownFor, @NonNull TextView tvName, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.layoutHeader = layoutHeader;
    this.recyclerView = recyclerView;
    this.tvJob = tvJob;
    this.tvKnownFor = tvKnownFor;
    this.tvName = tvName;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCastAndCrewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCastAndCrewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cast_and_crew_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCastAndCrewDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_background;
      CustomImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_known_for;
      TextView tvKnownFor = ViewBindings.findChildViewById(rootView, id);
      if (tvKnownFor == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new ActivityCastAndCrewDetailBinding((FrameLayout) rootView, appBarLayout, btnBack, ivAvatar, ivBackground, layoutHeader, recyclerView, tvJob, tvKnownFor, tvName, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
