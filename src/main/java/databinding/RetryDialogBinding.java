package databinding;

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
 * View binding for the {@code retry_dialog} layout (the retry and the contact dialogs).
 */
public final class RetryDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView whatsappBtn;

  @NonNull
  public final View groupLinks;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView telegramBtn;

  @NonNull
  public final TextView tvFeedContent;

  public RetryDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvMessage, @NonNull TextView btnCancel, @NonNull TextView whatsappBtn, @NonNull View groupLinks, @NonNull TextView btnConfirm, @NonNull TextView telegramBtn, @NonNull TextView tvFeedContent) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.btnCancel = btnCancel;
    this.whatsappBtn = whatsappBtn;
    this.groupLinks = groupLinks;
    this.btnConfirm = btnConfirm;
    this.telegramBtn = telegramBtn;
    this.tvFeedContent = tvFeedContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.retry_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetryDialogBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block with its id.
    int id;
    missingId: {
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.whatsapp_btn;
      TextView whatsappBtn = ViewBindings.findChildViewById(rootView, id);
      if (whatsappBtn == null) {
        break missingId;
      }

      id = R.id.group_links;
      View groupLinks = ViewBindings.findChildViewById(rootView, id);
      if (groupLinks == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.telegram_btn;
      TextView telegramBtn = ViewBindings.findChildViewById(rootView, id);
      if (telegramBtn == null) {
        break missingId;
      }

      id = R.id.tv_feed_content;
      TextView tvFeedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedContent == null) {
        break missingId;
      }

      return new RetryDialogBinding((FrameLayout) rootView, tvMessage, btnCancel, whatsappBtn, groupLinks, btnConfirm, telegramBtn, tvFeedContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
