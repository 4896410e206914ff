package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d4.ViewBinding;
import d4.ViewBindings;

import xyz.netfly.R;

/**
 * Binds activity_log. The four bt_ fields are typed TextView, so the layout must declare those IDs
 * on a TextView or a subclass of it.
 */
public final class LogActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btAppUpload;

  @NonNull
  public final TextView btAppView;

  @NonNull
  public final TextView btSdkUpload;

  @NonNull
  public final TextView btSdkView;

  @NonNull
  public final TextView liveShowBitrate;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final TextView tvSdk;

  @NonNull
  public final TextView tvTitle;

  public LogActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btAppUpload,
      @NonNull TextView btAppView, @NonNull TextView btSdkUpload, @NonNull TextView btSdkView,
      @NonNull TextView liveShowBitrate, @NonNull TextView tvApp, @NonNull TextView tvLog,
      @NonNull TextView tvSdk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btAppUpload = btAppUpload;
    this.btAppView = btAppView;
    this.btSdkUpload = btSdkUpload;
    this.btSdkView = btSdkView;
    this.liveShowBitrate = liveShowBitrate;
    this.tvApp = tvApp;
    this.tvLog = tvLog;
    this.tvSdk = tvSdk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent. The returned root is not attached, and its XML layout_ attributes
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. addView below is then the only attach, and
    // it runs at most once.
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
      // Nine children are checked in this order. The first null ends the block with id set to that
      // child's ID.
      id = R.id.bt_app_upload;
      TextView btAppUpload = ViewBindings.findChildViewById(rootView, id);
      if (btAppUpload == null) {
        break missingId;
      }

      id = R.id.bt_app_view;
      TextView btAppView = ViewBindings.findChildViewById(rootView, id);
      if (btAppView == null) {
        break missingId;
      }

      id = R.id.bt_sdk_upload;
      TextView btSdkUpload = ViewBindings.findChildViewById(rootView, id);
      if (btSdkUpload == null) {
        break missingId;
      }

      id = R.id.bt_sdk_view;
      TextView btSdkView = ViewBindings.findChildViewById(rootView, id);
      if (btSdkView == null) {
        break missingId;
      }

      id = R.id.live_show_bitrate;
      TextView liveShowBitrate = ViewBindings.findChildViewById(rootView, id);
      if (liveShowBitrate == null) {
        break missingId;
      }

      id = R.id.tv_app;
      TextView tvApp = ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tv_sdk;
      TextView tvSdk = ViewBindings.findChildViewById(rootView, id);
      if (tvSdk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after every lookup has passed. Any other root type
      // throws ClassCastException.
      return new LogActivityBinding((LinearLayout) rootView, btAppUpload, btAppView, btSdkUpload,
          btSdkView, liveShowBitrate, tvApp, tvLog, tvSdk, tvTitle);
    }
    // The message carries the missing view's resource name, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
