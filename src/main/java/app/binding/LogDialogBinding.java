package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * Binds the About (version) dialog: version, Android id, data version and the check-update,
 * upload-log and version buttons. All views are required.
 */
public final class LogDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView androidIdText;

  @NonNull
  public final TextView dbVersionText;

  @NonNull
  public final TextView checkUpdateButton;

  @NonNull
  public final TextView uploadLogButton;

  @NonNull
  public final TextView versionButton;

  public LogDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView versionText,
      @NonNull TextView androidIdText, @NonNull TextView dbVersionText,
      @NonNull TextView checkUpdateButton, @NonNull TextView uploadLogButton,
      @NonNull TextView versionButton) {
    this.rootView = rootView;
    this.versionText = versionText;
    this.androidIdText = androidIdText;
    this.dbVersionText = dbVersionText;
    this.checkUpdateButton = checkUpdateButton;
    this.uploadLogButton = uploadLogButton;
    this.versionButton = versionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.log_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.android_id_text;
      TextView androidIdText = ViewBindings.findChildViewById(rootView, id);
      if (androidIdText == null) {
        break missingId;
      }

      id = R.id.db_version_text;
      TextView dbVersionText = ViewBindings.findChildViewById(rootView, id);
      if (dbVersionText == null) {
        break missingId;
      }

      id = R.id.check_update_button;
      TextView checkUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateButton == null) {
        break missingId;
      }

      id = R.id.upload_log_button;
      TextView uploadLogButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogButton == null) {
        break missingId;
      }

      id = R.id.version_button;
      TextView versionButton = ViewBindings.findChildViewById(rootView, id);
      if (versionButton == null) {
        break missingId;
      }

      return new LogDialogBinding((FrameLayout) rootView, versionText, androidIdText, dbVersionText,
          checkUpdateButton, uploadLogButton, versionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
