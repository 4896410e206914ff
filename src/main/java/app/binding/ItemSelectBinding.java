/*
 * Binds the select item row: a LinearLayout root holding two images and a subtitle text. inflate
 * builds the row under the given parent and hands it to bind. bind requires all three children and
 * reports the first absent id in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class ItemSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAiLogo;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvSubtitle;

  public ItemSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAiLogo,
      @NonNull ImageView ivSelected, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivAiLogo = ivAiLogo;
    this.ivSelected = ivSelected;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The lookup order is logo, then selected mark, then subtitle. If both images exist but the
    // subtitle does not, id equals R.id.tv_subtitle when the block is left, and that name appears
    // in the message.
    missingId: {
      id = R.id.iv_ai_logo;
      ImageView ivAiLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAiLogo == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // ivAiLogo and ivSelected are both ImageViews passed by position, so swapping them still
      // compiles. The cast needs a LinearLayout root.
      return new ItemSelectBinding((LinearLayout) rootView, ivAiLogo, ivSelected, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
