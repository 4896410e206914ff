/*
 * Binds the custom update dialog layout, which has a FrameLayout root. It holds an icon; title,
 * version and content texts; a divider; a progress section with a bar and a text; and a button row
 * with cancel and confirm containers and labels. Either inflate overload builds the tree and calls
 * bind. bind looks up thirteen children in one fixed sequence, so a binding exists only when every
 * one of them is present. Callers then reach the views through the final fields, and the class
 * keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.RoundImageView;

import xyz.netfly.R;

public final class LayoutCustomUpdateDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llDialogBtn;

  @NonNull
  public final LinearLayout llDialogProgress;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlConfirm;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvDialogVersion;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final RoundImageView updateIcon;

  @NonNull
  public final View vDialogLine;

  /**
   * bind passes these arguments by position, and six of them are TextViews. Swapping two
   * parameters of the same type still compiles but would attach fields to the wrong views, so any
   * change here must be matched in the call in bind.
   */
  public LayoutCustomUpdateDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llDialogBtn, @NonNull LinearLayout llDialogProgress,
      @NonNull ProgressBar pbProgress, @NonNull RelativeLayout rlCancel,
      @NonNull RelativeLayout rlConfirm, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvDialogVersion, @NonNull TextView tvProgress,
      @NonNull RoundImageView updateIcon, @NonNull View vDialogLine) {
    this.rootView = rootView;
    this.llDialogBtn = llDialogBtn;
    this.llDialogProgress = llDialogProgress;
    this.pbProgress = pbProgress;
    this.rlCancel = rlCancel;
    this.rlConfirm = rlConfirm;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDialogVersion = tvDialogVersion;
    this.tvProgress = tvProgress;
    this.updateIcon = updateIcon;
    this.vDialogLine = vDialogLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params. Attaching is left to addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomUpdateDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Lookups stop at the first miss. For example, if tv_confirm is absent, the six lookups before
    // it succeed, the seventh check breaks out with id equal to R.id.tv_confirm, and the six later
    // ids are never checked.
    missingId: {
      id = R.id.ll_dialog_btn;
      LinearLayout llDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBtn == null) {
        break missingId;
      }

      id = R.id.ll_dialog_progress;
      LinearLayout llDialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (llDialogProgress == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rl_cancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rl_confirm;
      RelativeLayout rlConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rlConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_version;
      TextView tvDialogVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVersion == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.update_icon;
      // findChildViewById is generic, so assigning to RoundImageView inserts a cast. A view with
      // this id of another class throws ClassCastException here, not the missing-view exception.
      RoundImageView updateIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateIcon == null) {
        break missingId;
      }

      id = R.id.v_dialog_line;
      // The divider is a plain View, so any widget type with this id passes.
      View vDialogLine = ViewBindings.findChildViewById(rootView, id);
      if (vDialogLine == null) {
        break missingId;
      }

      // The cast needs the dialog's root to be a FrameLayout.
      return new LayoutCustomUpdateDialogBinding((FrameLayout) rootView, llDialogBtn,
          llDialogProgress, pbProgress, rlCancel, rlConfirm, tvCancel, tvConfirm, tvDialogContent,
          tvDialogTitle, tvDialogVersion, tvProgress, updateIcon, vDialogLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full package:type/entry resource name of the
    // first missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
