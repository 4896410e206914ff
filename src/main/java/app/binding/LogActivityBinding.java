/*
 * Exposes the views of the activity_log tree: a LinearLayout root with nine TextView children,
 * four under bt_ IDs and five others. bind resolves them in declaration order and either builds
 * the binding or throws a NullPointerException naming the first missing ID. The inflate overloads
 * are thin wrappers that create the tree first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * Binds activity_log. The four button fields are typed TextView, so the layout must declare those IDs
 * on a TextView or a subclass of it.
 */
public final class LogActivityBinding implements ViewBinding {
  /**
   * The top element of activity_log must be a LinearLayout, since bind casts the root to that
   * type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView appUploadButton;

  @NonNull
  public final TextView appViewButton;

  @NonNull
  public final TextView sdkUploadButton;

  @NonNull
  public final TextView sdkViewButton;

  @NonNull
  public final TextView bitrateText;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView logText;

  @NonNull
  public final TextView tvSdk;

  @NonNull
  public final TextView titleText;

  /**
   * All ten arguments are stored as given; bind is what checks them.
   */
  public LogActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView appUploadButton,
      @NonNull TextView appViewButton, @NonNull TextView sdkUploadButton, @NonNull TextView sdkViewButton,
      @NonNull TextView bitrateText, @NonNull TextView tvApp, @NonNull TextView logText,
      @NonNull TextView tvSdk, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appUploadButton = appUploadButton;
    this.appViewButton = appViewButton;
    this.sdkUploadButton = sdkUploadButton;
    this.sdkViewButton = sdkViewButton;
    this.bitrateText = bitrateText;
    this.tvApp = tvApp;
    this.logText = logText;
    this.tvSdk = tvSdk;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only influences layout params. attachToParent true with a null
    // parent reaches addView on null.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block.
    int id;
    missingId: {
      // The generic result of findChildViewById is cast at this assignment. A view with this ID
      // that is not a TextView therefore fails with ClassCastException, not the missing-ID
      // message.
      id = R.id.bt_app_upload;
      TextView appUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (appUploadButton == null) {
        break missingId;
      }

      id = R.id.bt_app_view;
      TextView appViewButton = ViewBindings.findChildViewById(rootView, id);
      if (appViewButton == null) {
        break missingId;
      }

      id = R.id.bt_sdk_upload;
      TextView sdkUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (sdkUploadButton == null) {
        break missingId;
      }

      id = R.id.bt_sdk_view;
      TextView sdkViewButton = ViewBindings.findChildViewById(rootView, id);
      if (sdkViewButton == null) {
        break missingId;
      }

      id = R.id.live_show_bitrate;
      TextView bitrateText = ViewBindings.findChildViewById(rootView, id);
      if (bitrateText == null) {
        break missingId;
      }

      id = R.id.tv_app;
      TextView tvApp = ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView logText = ViewBindings.findChildViewById(rootView, id);
      if (logText == null) {
        break missingId;
      }

      id = R.id.tv_sdk;
      TextView tvSdk = ViewBindings.findChildViewById(rootView, id);
      if (tvSdk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the arguments follow the same order as the
      // lookups.
      return new LogActivityBinding((LinearLayout) rootView, appUploadButton, appViewButton, sdkUploadButton,
          sdkViewButton, bitrateText, tvApp, logText, tvSdk, titleText);
    }
    // id names the first absent view; for example, tv_app is reported if tv_app and tv_sdk are
    // both missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
