/*
 * Wraps the inflated layout_channels_right view, whose root is itself a ViewPager2, so no child
 * lookups are needed. inflate builds the view detached, adds it to parent only when asked, and
 * hands it to bind. bind casts the root and exposes that one object twice, as rootView and as
 * pager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import xyz.netfly.R;

public final class ChannelsRightBinding implements ViewBinding {
  @NonNull
  public final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 pager;

  public ChannelsRightBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelsRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelsRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_channels_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelsRightBinding bind(@NonNull View rootView) {
    // The check catches Java callers that ignore @NonNull. A root that is not a ViewPager2 gets
    // past it and fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewPager2 pager = (ViewPager2) rootView;
    return new ChannelsRightBinding((ViewPager2) rootView, pager);
  }
}
