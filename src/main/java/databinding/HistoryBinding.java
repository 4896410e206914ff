package databinding;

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

import xyz.netfly.R;

/**
 * View binding for the {@code db_history} layout (the history screen with its series and movie tabs).
 */
public final class HistoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View editButton;

  @NonNull
  public final TextView editLabel;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView seriesTab;

  @NonNull
  public final TextView movieTab;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView backButton;

  public HistoryBinding(@NonNull FrameLayout rootView, @NonNull View editButton, @NonNull TextView editLabel, @NonNull ImageView editIcon, @NonNull TextView seriesTab, @NonNull TextView movieTab, @NonNull FrameLayout fragmentContainer, @NonNull TextView backButton) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.editLabel = editLabel;
    this.editIcon = editIcon;
    this.seriesTab = seriesTab;
    this.movieTab = movieTab;
    this.fragmentContainer = fragmentContainer;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.db_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block with its id.
    int id;
    missingId: {
      id = R.id.edit_button;
      View editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edit_label;
      TextView editLabel = ViewBindings.findChildViewById(rootView, id);
      if (editLabel == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.series_tab;
      TextView seriesTab = ViewBindings.findChildViewById(rootView, id);
      if (seriesTab == null) {
        break missingId;
      }

      id = R.id.movie_tab;
      TextView movieTab = ViewBindings.findChildViewById(rootView, id);
      if (movieTab == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      return new HistoryBinding((FrameLayout) rootView, editButton, editLabel, editIcon, seriesTab, movieTab, fragmentContainer, backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
