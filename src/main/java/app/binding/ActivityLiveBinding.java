package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import xyz.netfly.R;

/**
 * Binds activity_live, the TV live screen: the two top tabs, the left and right panel containers,
 * the windowed player (the included activity_live_player) with its current/next EPG list, and the
 * clock. The screen's classes name some views twice; those fields hold the same view object.
 */
public final class ActivityLiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final LinearLayout menuTab;

  @NonNull
  public final ImageView menuTabIcon;

  @NonNull
  public final TextView menuTabText;

  @NonNull
  public final View menuIndicator;

  @NonNull
  public final LinearLayout channelsTab;

  @NonNull
  public final ImageView channelsTabIcon;

  @NonNull
  public final TextView channelsTabText;

  @NonNull
  public final View channelsIndicator;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final FrameLayout rightContainer;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final CardView playerCard;

  @NonNull
  public final LivePlayerBinding livePlayer;

  @NonNull
  public final TvRecyclerView epgListView;

  @NonNull
  public final FrameLayout hintLayout;

  /** Clock shown with the controls: infoLayout holds the day, menuLayout the time. */
  @NonNull
  public final LinearLayout sidePanel;

  @NonNull
  public final TextView infoLayout;

  @NonNull
  public final TextView menuLayout;

  /** The menu tab (first tab, the menu panel's focus target). */
  @NonNull
  public final LinearLayout firstTab;

  @NonNull
  public final LinearLayout menuView;

  /** The channels tab (second tab, above the category list). */
  @NonNull
  public final LinearLayout secondTab;

  @NonNull
  public final LinearLayout headerView;

  /** The right container, where the channel pages or the search panel go. */
  @NonNull
  public final FrameLayout contentContainer;

  public ActivityLiveBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout topBar,
      @NonNull LinearLayout menuTab, @NonNull ImageView menuTabIcon, @NonNull TextView menuTabText,
      @NonNull View menuIndicator, @NonNull LinearLayout channelsTab,
      @NonNull ImageView channelsTabIcon, @NonNull TextView channelsTabText,
      @NonNull View channelsIndicator, @NonNull FrameLayout titleBar,
      @NonNull FrameLayout leftContainer, @NonNull FrameLayout rightContainer,
      @NonNull FrameLayout playerContainer, @NonNull CardView playerCard,
      @NonNull LivePlayerBinding livePlayer, @NonNull TvRecyclerView epgListView,
      @NonNull FrameLayout hintLayout, @NonNull LinearLayout sidePanel,
      @NonNull TextView infoLayout, @NonNull TextView menuLayout) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.menuTab = menuTab;
    this.menuTabIcon = menuTabIcon;
    this.menuTabText = menuTabText;
    this.menuIndicator = menuIndicator;
    this.channelsTab = channelsTab;
    this.channelsTabIcon = channelsTabIcon;
    this.channelsTabText = channelsTabText;
    this.channelsIndicator = channelsIndicator;
    this.titleBar = titleBar;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.playerContainer = playerContainer;
    this.playerCard = playerCard;
    this.livePlayer = livePlayer;
    this.epgListView = epgListView;
    this.hintLayout = hintLayout;
    this.sidePanel = sidePanel;
    this.infoLayout = infoLayout;
    this.menuLayout = menuLayout;
    this.firstTab = menuTab;
    this.menuView = menuTab;
    this.secondTab = channelsTab;
    this.headerView = channelsTab;
    this.contentContainer = rightContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // The first required child that is missing names the error.
    int id;
    missingId: {
      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.menu_tab;
      LinearLayout menuTab = ViewBindings.findChildViewById(rootView, id);
      if (menuTab == null) {
        break missingId;
      }

      id = R.id.menu_tab_icon;
      ImageView menuTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuTabIcon == null) {
        break missingId;
      }

      id = R.id.menu_tab_text;
      TextView menuTabText = ViewBindings.findChildViewById(rootView, id);
      if (menuTabText == null) {
        break missingId;
      }

      id = R.id.menu_indicator;
      View menuIndicator = ViewBindings.findChildViewById(rootView, id);
      if (menuIndicator == null) {
        break missingId;
      }

      id = R.id.channels_tab;
      LinearLayout channelsTab = ViewBindings.findChildViewById(rootView, id);
      if (channelsTab == null) {
        break missingId;
      }

      id = R.id.channels_tab_icon;
      ImageView channelsTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelsTabIcon == null) {
        break missingId;
      }

      id = R.id.channels_tab_text;
      TextView channelsTabText = ViewBindings.findChildViewById(rootView, id);
      if (channelsTabText == null) {
        break missingId;
      }

      id = R.id.channels_indicator;
      View channelsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (channelsIndicator == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.left_container;
      FrameLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      FrameLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_card;
      CardView playerCard = ViewBindings.findChildViewById(rootView, id);
      if (playerCard == null) {
        break missingId;
      }

      id = R.id.live_player;
      View livePlayer = ViewBindings.findChildViewById(rootView, id);
      if (livePlayer == null) {
        break missingId;
      }
      LivePlayerBinding binding_livePlayer = LivePlayerBinding.bind(livePlayer);

      id = R.id.epg_list_view;
      TvRecyclerView epgListView = ViewBindings.findChildViewById(rootView, id);
      if (epgListView == null) {
        break missingId;
      }

      id = R.id.hint_layout;
      FrameLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.side_panel;
      LinearLayout sidePanel = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel == null) {
        break missingId;
      }

      id = R.id.info_layout;
      TextView infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      TextView menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      return new ActivityLiveBinding((ConstraintLayout) rootView, topBar, menuTab, menuTabIcon,
          menuTabText, menuIndicator, channelsTab, channelsTabIcon, channelsTabText,
          channelsIndicator, titleBar, leftContainer, rightContainer, playerContainer, playerCard,
          binding_livePlayer, epgListView, hintLayout, sidePanel, infoLayout, menuLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
