package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import xyz.netfly.R;

/**
 * Binds activity_splash: the background layer, the brand GIF, the brand image with its overlay,
 * and the version text. All views are required.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final GifImageView splashGif;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView versionText;

  public ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
      @NonNull GifImageView splashGif, @NonNull ImageView splashImage, @NonNull View overlayView,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.splashGif = splashGif;
    this.splashImage = splashImage;
    this.overlayView = overlayView;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.root_layout;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.splash_gif;
      GifImageView splashGif = ViewBindings.findChildViewById(rootView, id);
      if (splashGif == null) {
        break missingId;
      }

      id = R.id.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, rootLayout, splashGif, splashImage,
          overlayView, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
