package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import xyz.netfly.R;

/**
 * Binding for category_fragment: the tab strip of the home page, the container of the child page,
 * the rating badge and the data-update progress.
 */
public final class CategoryFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout updateContainer;

  @NonNull
  public final View updateSpinner;

  @NonNull
  public final TextView updateHint;

  @NonNull
  public final TvRecyclerView categoryRecycler;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout ratingContainer;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final View ratingTriangle;

  @NonNull
  public final TextView updateText;

  @NonNull
  public final ProgressBar updateProgressBar;

  public CategoryFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout updateContainer, @NonNull View updateSpinner, @NonNull TextView updateHint, @NonNull TvRecyclerView categoryRecycler, @NonNull FrameLayout contentContainer, @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout ratingContainer, @NonNull TextView ratingText, @NonNull View ratingTriangle, @NonNull TextView updateText, @NonNull ProgressBar updateProgressBar) {
    this.rootView = rootView;
    this.updateContainer = updateContainer;
    this.updateSpinner = updateSpinner;
    this.updateHint = updateHint;
    this.categoryRecycler = categoryRecycler;
    this.contentContainer = contentContainer;
    this.fragmentContainer = fragmentContainer;
    this.ratingContainer = ratingContainer;
    this.ratingText = ratingText;
    this.ratingTriangle = ratingTriangle;
    this.updateText = updateText;
    this.updateProgressBar = updateProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.update_container;
      FrameLayout updateContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateContainer == null) {
        break missingId;
      }

      id = R.id.update_spinner;
      View updateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (updateSpinner == null) {
        break missingId;
      }

      id = R.id.update_hint;
      TextView updateHint = ViewBindings.findChildViewById(rootView, id);
      if (updateHint == null) {
        break missingId;
      }

      id = R.id.category_recycler;
      TvRecyclerView categoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecycler == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.rating_container;
      FrameLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.rating_triangle;
      View ratingTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTriangle == null) {
        break missingId;
      }

      id = R.id.update_text;
      TextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      id = R.id.update_progress_bar;
      ProgressBar updateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (updateProgressBar == null) {
        break missingId;
      }

      return new CategoryFragmentBinding((FrameLayout) rootView, updateContainer, updateSpinner, updateHint, categoryRecycler, contentContainer, fragmentContainer, ratingContainer, ratingText, ratingTriangle, updateText, updateProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
