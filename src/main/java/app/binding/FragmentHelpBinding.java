/*
 * Gives typed, non-null references to the views of the fragment_help layout so callers skip manual
 * id lookups. inflate builds the view tree and hands its root to bind. bind resolves each required
 * child by id, wraps the title child in its own TitleLayoutBinding, and throws naming the first id
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * View binding for the {@code fragment_help} layout.
 */
public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivHelp2;

  /**
   * Holds a nested binding rather than a raw view: bind passes the child found under R.id.title to
   * TitleLayoutBinding.bind and stores what that returns.
   */
  @NonNull
  public final TitleLayoutBinding title;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvHelp2;

  public FragmentHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHelp,
      @NonNull ImageView ivHelp2, @NonNull TitleLayoutBinding title, @NonNull TextView tvHelp,
      @NonNull TextView tvHelp2) {
    this.rootView = rootView;
    this.ivHelp = ivHelp;
    this.ivHelp2 = ivHelp2;
    this.title = title;
    this.tvHelp = tvHelp;
    this.tvHelp2 = tvHelp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets the parent only for layout parameters and never attaches the view itself.
   * The root is added afterwards only when attachToParent is true, so a true flag needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break leaves id on the first missing
    // view. For example, if iv_help is found but iv_help_2 is not, the exception names iv_help_2.
    missingId: {
      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_help_2;
      ImageView ivHelp2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp2 == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_help_2;
      TextView tvHelp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentHelpBinding((ConstraintLayout) rootView, ivHelp, ivHelp2, binding_title,
          tvHelp, tvHelp2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
