package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * Binding for popup_episode: the episode (or episodes-to-download) sheet of the phone video page.
 */
public final class PopupEpisodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView downloadAllButton;

  @NonNull
  public final LinearLayout downloadBar;

  @NonNull
  public final TextView downloadSelectedButton;

  @NonNull
  public final RecyclerView episodeGrid;

  @NonNull
  public final RecyclerView pageList;

  @NonNull
  public final TextView storageText;

  @NonNull
  public final TextView titleText;

  public PopupEpisodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView downloadAllButton, @NonNull LinearLayout downloadBar, @NonNull TextView downloadSelectedButton, @NonNull RecyclerView episodeGrid, @NonNull RecyclerView pageList, @NonNull TextView storageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.downloadAllButton = downloadAllButton;
    this.downloadBar = downloadBar;
    this.downloadSelectedButton = downloadSelectedButton;
    this.episodeGrid = episodeGrid;
    this.pageList = pageList;
    this.storageText = storageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEpisodeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.download_all_button;
      TextView downloadAllButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadAllButton == null) {
        break missingId;
      }

      id = R.id.download_bar;
      LinearLayout downloadBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadBar == null) {
        break missingId;
      }

      id = R.id.download_selected_button;
      TextView downloadSelectedButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadSelectedButton == null) {
        break missingId;
      }

      id = R.id.episode_grid;
      RecyclerView episodeGrid = ViewBindings.findChildViewById(rootView, id);
      if (episodeGrid == null) {
        break missingId;
      }

      id = R.id.page_list;
      RecyclerView pageList = ViewBindings.findChildViewById(rootView, id);
      if (pageList == null) {
        break missingId;
      }

      id = R.id.storage_text;
      TextView storageText = ViewBindings.findChildViewById(rootView, id);
      if (storageText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PopupEpisodeBinding((LinearLayout) rootView, closeButton, downloadAllButton, downloadBar, downloadSelectedButton, episodeGrid, pageList, storageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
