/*
 * Binds the layout_dialog_tv_setting layout to one object with a final field for each view. The
 * layout is a ConstraintLayout containing a LinearLayout, a TvRecyclerView and a TextView. Either
 * inflate overload builds the layout and passes the root to bind. bind resolves the children by id
 * in order and throws, naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class TvSettingDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Declared as a LinearLayout, so a layout that gives ll_confirm another view type fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final TvRecyclerView rvSettings;

  @NonNull
  public final TextView tvTitle;

  public TvSettingDialogBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout llConfirm,
      @NonNull TvRecyclerView rvSettings, @NonNull TextView tvTitle) {
    this.root = root;
    this.llConfirm = llConfirm;
    this.rvSettings = rvSettings;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TvSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so this overload never takes the attach branch.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_tv_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvSettingDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      // rv_settings is checked only after ll_confirm has been found, so a layout lacking both
      // views reports ll_confirm.
      id = R.id.rv_settings;
      TvRecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TvSettingDialogBinding((ConstraintLayout) rootView, llConfirm, rvSettings,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
