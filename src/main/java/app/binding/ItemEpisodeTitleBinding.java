/*
 * Binds the item_episode_title layout, whose only view is a TextView, either by inflating it or by
 * adopting a view that already exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xyz.netfly.R;

/**
 * The layout is a single TextView. rootView and titleAlias are therefore the same object, and text
 * set on either shows in the same place.
 */
public final class ItemEpisodeTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView titleAlias;

  public ItemEpisodeTitleBinding(@NonNull TextView rootView, @NonNull TextView titleAlias) {
    this.rootView = rootView;
    this.titleAlias = titleAlias;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_episode_title, parent, false);
    // Inflated unattached and added here, so passing true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeTitleBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, hence this explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done; a root that is not a TextView throws ClassCastException.
    TextView titleAlias = (TextView) rootView;

    return new ItemEpisodeTitleBinding((TextView) rootView, titleAlias);
  }
}
