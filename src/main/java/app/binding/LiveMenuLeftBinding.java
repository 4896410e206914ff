package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import d4.ViewBinding;
import d4.ViewBindings;

import xyz.netfly.R;

/**
 * Binds layout_live_menu_left. llHome is a LinearLayout and tvHome is a separate TextView, and
 * each is looked up by its own ID.
 */
public final class LiveMenuLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvVersion;

  public LiveMenuLeftBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llHome,
      @NonNull TextView tvCategory, @NonNull TextView tvFeedback, @NonNull TextView tvHome,
      @NonNull TextView tvSettings, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llHome = llHome;
    this.tvCategory = tvCategory;
    this.tvFeedback = tvFeedback;
    this.tvHome = tvHome;
    this.tvSettings = tvSettings;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMenuLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMenuLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here. The root is added to the parent
    // only through addView below.
    View root = inflater.inflate(R.layout.layout_live_menu_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMenuLeftBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block.
    int id;
    missingId: {
      // Lookup order sets which ID the error names when several are absent. ll_home is checked
      // first.
      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // All six children are found before the root cast. A root of another type throws
      // ClassCastException rather than the missing-ID error.
      return new LiveMenuLeftBinding((ConstraintLayout) rootView, llHome, tvCategory, tvFeedback,
          tvHome, tvSettings, tvVersion);
    }
    // getResourceName maps the failing int ID back to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
