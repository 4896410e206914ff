/*
 * Gives typed, non-null references to the named views of the layout_dialog_subscription layout
 * under a ConstraintLayout root. These include a TvRecyclerView, a GIF view and several image,
 * text and container views. Callers can inflate it with or without a parent, or bind an existing
 * root; both paths end in bind. bind checks each of the fourteen children by id and throws with
 * the first missing name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import pl.droidsonroids.gif.GifImageView;

import xyz.netfly.R;

/**
 * View binding for the {@code layout_dialog_subscription} layout.
 */
public final class LayoutDialogSubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSubscribeQr;

  @NonNull
  public final ImageView ivCloudNoContent;

  @NonNull
  public final ImageView ivSubscribeQr;

  @NonNull
  public final ImageView ivSubscriptionHeader;

  @NonNull
  public final LinearLayout layoutExpireDate;

  @NonNull
  public final ConstraintLayout layoutInfo;

  /**
   * Declared as plain View, so whatever view class carries line_divider in the layout satisfies
   * bind without a type mismatch.
   */
  @NonNull
  public final View lineDivider;

  /**
   * GifImageView comes from the pl.droidsonroids.gif library and can play animated GIF drawables,
   * unlike a plain ImageView.
   */
  @NonNull
  public final GifImageView loadingImage;

  @NonNull
  public final ConstraintLayout noContent;

  @NonNull
  public final TvRecyclerView rvSubscribe;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvExpireDateTitle;

  @NonNull
  public final TextView tvSubscribeTip;

  @NonNull
  public final TextView tvSubscriptionTitle;

  public LayoutDialogSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flSubscribeQr, @NonNull ImageView ivCloudNoContent,
      @NonNull ImageView ivSubscribeQr, @NonNull ImageView ivSubscriptionHeader,
      @NonNull LinearLayout layoutExpireDate, @NonNull ConstraintLayout layoutInfo,
      @NonNull View lineDivider, @NonNull GifImageView loadingImage,
      @NonNull ConstraintLayout noContent, @NonNull TvRecyclerView rvSubscribe,
      @NonNull TextView tvExpireDate, @NonNull TextView tvExpireDateTitle,
      @NonNull TextView tvSubscribeTip, @NonNull TextView tvSubscriptionTitle) {
    this.rootView = rootView;
    this.flSubscribeQr = flSubscribeQr;
    this.ivCloudNoContent = ivCloudNoContent;
    this.ivSubscribeQr = ivSubscribeQr;
    this.ivSubscriptionHeader = ivSubscriptionHeader;
    this.layoutExpireDate = layoutExpireDate;
    this.layoutInfo = layoutInfo;
    this.lineDivider = lineDivider;
    this.loadingImage = loadingImage;
    this.noContent = noContent;
    this.rvSubscribe = rvSubscribe;
    this.tvExpireDate = tvExpireDate;
    this.tvExpireDateTitle = tvExpireDateTitle;
    this.tvSubscribeTip = tvSubscribeTip;
    this.tvSubscriptionTitle = tvSubscriptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for callers with no parent: it is inflate(inflater, null, false). The root is neither
   * attached nor given parent-derived layout parameters, so the inflater ignores the root's own
   * layout_ size attributes.
   */
  @NonNull
  public static LayoutDialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout parameters, with attachment always off. The root
   * is added manually when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static LayoutDialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById returns its result as the receiving variable's type. A view of the wrong
    // class under one of these ids therefore throws ClassCastException at that assignment instead
    // of reaching the missing-id path. Only an absent id breaks out of this block, with id left
    // set to it.
    missingId: {
      id = R.id.fl_subscribe_qr;
      FrameLayout flSubscribeQr = ViewBindings.findChildViewById(rootView, id);
      if (flSubscribeQr == null) {
        break missingId;
      }

      id = R.id.iv_cloud_no_content;
      ImageView ivCloudNoContent = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudNoContent == null) {
        break missingId;
      }

      id = R.id.iv_subscribe_qr;
      ImageView ivSubscribeQr = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeQr == null) {
        break missingId;
      }

      id = R.id.iv_subscription_header;
      ImageView ivSubscriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscriptionHeader == null) {
        break missingId;
      }

      id = R.id.layout_expire_date;
      LinearLayout layoutExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpireDate == null) {
        break missingId;
      }

      id = R.id.layout_info;
      ConstraintLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.loading_image;
      GifImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.no_content;
      ConstraintLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.rv_subscribe;
      TvRecyclerView rvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_expire_date;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_expire_date_title;
      TextView tvExpireDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_tip;
      TextView tvSubscribeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeTip == null) {
        break missingId;
      }

      id = R.id.tv_subscription_title;
      TextView tvSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionTitle == null) {
        break missingId;
      }

      // Reaching here means all fourteen children were found. The cast still requires the layout's
      // top view to be a ConstraintLayout.
      return new LayoutDialogSubscriptionBinding((ConstraintLayout) rootView, flSubscribeQr,
          ivCloudNoContent, ivSubscribeQr, ivSubscriptionHeader, layoutExpireDate, layoutInfo,
          lineDivider, loadingImage, noContent, rvSubscribe, tvExpireDate, tvExpireDateTitle,
          tvSubscribeTip, tvSubscriptionTitle);
    }
    // getResourceName yields the package:type/entry name for id. For example, a missing
    // tv_subscribe_tip is reported with a name ending in :id/tv_subscribe_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
