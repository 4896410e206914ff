/*
 * Wraps the views of R.layout.activity_home in one object of final fields, so callers reach each
 * view without repeated lookups. inflate builds the layout from a LayoutInflater and hands its
 * root to bind. bind looks up each required child by id in a fixed order. It then either builds
 * the binding or throws on the first id it cannot find. The fields are set once in the constructor
 * and never reassigned, and getRoot returns the same ConstraintLayout that was inflated or passed
 * to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import xyz.netfly.R;

/**
 * Implements ViewBinding so that getRoot can be used wherever a ViewBinding is expected; every
 * field of one instance refers to a view in the single tree that was given to bind.
 */
public final class HomeActivityBinding implements ViewBinding {
  /**
   * bind casts the incoming root to ConstraintLayout, so the layout's top-level element must be
   * that type or binding fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Found by R.id.iv_cloud, an id that does not follow the field name.
   */
  @NonNull
  public final ImageView ivMyCloud;

  /**
   * Found by R.id.iv_header; the view there must be a ShapeableImageView, not a plain ImageView,
   * or the typed lookup in bind fails.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivHome;

  /**
   * Found by R.id.iv_main_logo.
   */
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMyList;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSubscription;

  /**
   * Typed as plain View, so any view class placed under R.id.line_1 satisfies the lookup; the same
   * holds for line2.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ConstraintLayout llHelp;

  @NonNull
  public final ConstraintLayout llHistory;

  @NonNull
  public final ConstraintLayout llHome;

  /**
   * Found by R.id.ll_main_menu, not by an id matching the field name.
   */
  @NonNull
  public final ConstraintLayout sideMenu;

  @NonNull
  public final ConstraintLayout llMyCloud;

  @NonNull
  public final ConstraintLayout llMyList;

  @NonNull
  public final ConstraintLayout llSearch;

  @NonNull
  public final ConstraintLayout llSetting;

  @NonNull
  public final ConstraintLayout llSubscription;

  @NonNull
  public final ConstraintLayout llUser;

  /**
   * Found by R.id.tv_cloud.
   */
  @NonNull
  public final TextView tvMyCloud;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMyList;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSubscription;

  /**
   * Found by R.id.tv_user_name.
   */
  @NonNull
  public final TextView tvUser;

  public HomeActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView ivMyCloud, @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivHelp,
      @NonNull ImageView ivHistory, @NonNull ImageView ivHome, @NonNull ImageView ivLogo,
      @NonNull ImageView ivMyList, @NonNull ImageView ivSearch, @NonNull ImageView ivSetting,
      @NonNull ImageView ivSubscription, @NonNull View line1, @NonNull View line2,
      @NonNull ConstraintLayout llHelp, @NonNull ConstraintLayout llHistory,
      @NonNull ConstraintLayout llHome, @NonNull ConstraintLayout sideMenu,
      @NonNull ConstraintLayout llMyCloud, @NonNull ConstraintLayout llMyList,
      @NonNull ConstraintLayout llSearch, @NonNull ConstraintLayout llSetting,
      @NonNull ConstraintLayout llSubscription, @NonNull ConstraintLayout llUser,
      @NonNull TextView tvMyCloud, @NonNull TextView tvHelp, @NonNull TextView tvHistory,
      @NonNull TextView tvHome, @NonNull TextView tvMyList, @NonNull TextView tvSearch,
      @NonNull TextView tvSetting, @NonNull TextView tvSubscription,
      @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.container = container;
    this.ivMyCloud = ivMyCloud;
    this.ivAvatar = ivAvatar;
    this.ivHelp = ivHelp;
    this.ivHistory = ivHistory;
    this.ivHome = ivHome;
    this.ivLogo = ivLogo;
    this.ivMyList = ivMyList;
    this.ivSearch = ivSearch;
    this.ivSetting = ivSetting;
    this.ivSubscription = ivSubscription;
    this.line1 = line1;
    this.line2 = line2;
    this.llHelp = llHelp;
    this.llHistory = llHistory;
    this.llHome = llHome;
    this.sideMenu = sideMenu;
    this.llMyCloud = llMyCloud;
    this.llMyList = llMyList;
    this.llSearch = llSearch;
    this.llSetting = llSetting;
    this.llSubscription = llSubscription;
    this.llUser = llUser;
    this.tvMyCloud = tvMyCloud;
    this.tvHelp = tvHelp;
    this.tvHistory = tvHistory;
    this.tvHome = tvHome;
    this.tvMyList = tvMyList;
    this.tvSearch = tvSearch;
    this.tvSetting = tvSetting;
    this.tvSubscription = tvSubscription;
    this.tvUser = tvUser;
  }

  /**
   * Returns the concrete ConstraintLayout type, so callers can use layout-specific methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params derived from a container, and the caller must
   * add the returned root to a hierarchy itself.
   */
  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build fitting layout params; attachToRoot stays
    // false so the call returns the inflated root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id throws from bind after the root may already have been added to parent, so a
    // failed call can leave an extra child behind.
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names exactly the view that
    // was missing.
    int id;
    // Each of the 32 lookups sets id first and breaks out of this labelled block on null, so the
    // return below is reached only when all succeed. Lookups run in alphabetical order of id name.
    // For example, if both iv_help and ll_home are absent, only iv_help is reported.
    missingId: {
      id = R.id.container;
      // The result type of findChildViewById is inferred from the variable. A view that has this
      // id but is of another class therefore fails with ClassCastException rather than with the
      // missing-view error.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_cloud;
      ImageView ivMyCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCloud == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_main_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_my_list;
      ImageView ivMyList = ViewBindings.findChildViewById(rootView, id);
      if (ivMyList == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_subscription;
      ImageView ivSubscription = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscription == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_help;
      ConstraintLayout llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.ll_history;
      ConstraintLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_home;
      ConstraintLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_main_menu;
      ConstraintLayout sideMenu = ViewBindings.findChildViewById(rootView, id);
      if (sideMenu == null) {
        break missingId;
      }

      id = R.id.ll_my_cloud;
      ConstraintLayout llMyCloud = ViewBindings.findChildViewById(rootView, id);
      if (llMyCloud == null) {
        break missingId;
      }

      id = R.id.ll_my_list;
      ConstraintLayout llMyList = ViewBindings.findChildViewById(rootView, id);
      if (llMyList == null) {
        break missingId;
      }

      id = R.id.ll_search;
      ConstraintLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      ConstraintLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_subscription;
      ConstraintLayout llSubscription = ViewBindings.findChildViewById(rootView, id);
      if (llSubscription == null) {
        break missingId;
      }

      id = R.id.ll_user;
      ConstraintLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvMyCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCloud == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_my_list;
      TextView tvMyList = ViewBindings.findChildViewById(rootView, id);
      if (tvMyList == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // The root cast runs only here, after every child lookup has passed, so a root of the wrong
      // type surfaces only once all ids are present.
      return new HomeActivityBinding((ConstraintLayout) rootView, container, ivMyCloud, ivAvatar,
          ivHelp, ivHistory, ivHome, ivLogo, ivMyList, ivSearch, ivSetting, ivSubscription,
          line1, line2, llHelp, llHistory, llHome, sideMenu, llMyCloud, llMyList, llSearch,
          llSetting, llSubscription, llUser, tvMyCloud, tvHelp, tvHistory, tvHome, tvMyList, tvSearch,
          tvSetting, tvSubscription, tvUser);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so a layout without line_2, for example, gives a message ending in id/line_2.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: callers get either a fully filled instance or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
