/*
 * Binds the footer_live layout, whose root is a ConstraintLayout, to a holder exposing its one
 * required child, the all-channel text view. inflate creates the tree and passes it to bind, which
 * throws if that child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class FooterLiveBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView tvAllChannel;

  public FooterLiveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAllChannel) {
    this.rootView = rootView;
    this.tvAllChannel = tvAllChannel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachment happens separately below, so
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.footer_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLiveBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_all_channel;
      TextView tvAllChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvAllChannel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FooterLiveBinding((ConstraintLayout) rootView, tvAllChannel);
    }
    // Reached only by break, for example when tv_all_channel is missing, so id names that view and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
