/*
 * Drives the on-screen controls of a live TV player. It binds a channel to phone or pad control
 * views, chosen by AppConfig's isPad flag, fills track lists from the video view, and opens option
 * dialogs that switch video quality, audio, subtitles and aspect ratio. bind must run first,
 * because it stores the activity, view model, binding and control views that every other method
 * uses; it then starts a background thread that starts the clock and reports the channel. Guide
 * data comes in through setEpgList, which feeds the now/next rows and the guide popup, and other
 * days of the guide are fetched per date group. A shared handler hides the controls five seconds
 * after the last interaction; dialogs cancel that timer while open and restart it when closed.
 */
package com.syvenor.ui.live;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.EpgGroupBean;
import com.syvenor.bean.LiveEpgBean;
import com.syvenor.data.AccountRepository;
import com.syvenor.data.ApiCallback;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.library_view.tvrecyclerview.V7LinearLayoutManager;
import com.syvenor.record.entity.LiveHistory;
import com.syvenor.ui.player.view.CustomLiveControl;
import com.syvenor.ui.player.view.CustomLivePadControl;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DisplayUtils;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.PrefsHelper;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.TimeUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.ActivityLauncher;
import com.syvenor.view.ItemSpaceDecoration;
import com.syvenor.view.OptionDialog;
import com.syvenor.viewmodel.LiveViewModel;

import ed.DateAdapter;
import ed.EpgGroupAdapter;
import ed.ProgramAdapter;

import hc.LiveContentBinding;
import hc.LivePopupBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import pc.OptionSelectListener;
import pc.RecyclerItemListener;

import q4.h_2;

import tc.AppDatabase;

import tv.danmaku.ijk.media.player.misc.ExoTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xc.BackPressListener;

import xyz.netfly.R;

public class LiveController {
    /**
     * Handler() binds to the looper of the thread that constructs this controller, so hideTask
     * runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * hideTask is the one runnable that scheduleHide, cancelHide and hideControls post and remove,
     * so removing it by identity cancels any pending auto-hide.
     */
    public final Runnable hideTask = this::hideControls;
    /**
     * Rebuilt by updateTracks. When videoTracks has more than one track, an extra auto entry is
     * inserted at its front, so its positions run one ahead of the player's own video track
     * indices.
     */
    public final List<ITrackInfo> videoTracks = new ArrayList<>();
    public final List<ITrackInfo> audioTracks = new ArrayList<>();
    public final List<ITrackInfo> subtitleTracks = new ArrayList<>();
    /**
     * epgList holds today's guide as passed to setEpgList. nowNextList holds at most two of its
     * entries, the current and the next program, for programAdapter. epgItems backs the popup's
     * program list and is refilled each time a date group is chosen.
     */
    public final List<LiveEpgBean> epgList = new ArrayList<>();
    public final List<LiveEpgBean> nowNextList = new ArrayList<>();
    /**
     * The current channel's group, filled by onChannelsLoaded; getNextChannel and getPrevChannel
     * step through it and wrap around at its ends.
     */
    public final List<CmsLiveChannel> channels = new ArrayList<>();
    public final List<LiveEpgBean> epgItems = new ArrayList<>();
    public CustomLiveControl phoneControl;
    public CustomLivePadControl padControl;
    public LinearLayout overlayLayout;
    public AppCompatActivity activity;
    public LiveViewModel viewModel;
    public IjkVideoView videoView;
    public boolean controlsVisible = false;
    public boolean liked;
    public LiveContentBinding binding;
    public BackPressListener channelListener;
    public DateAdapter epgDayAdapter;
    public OptionDialog optionDialog;
    public CmsLiveChannel currentChannel;
    /**
     * Starts at -1 so that the first onChannelChanged call always reports the channel to the
     * repository.
     */
    public int currentChannelId = -1;
    /**
     * Positions in videoTracks, audioTracks and subtitleTracks that each dialog preselects; bind
     * resets all three to 0.
     */
    public int qualityIndex = 0;
    public int audioIndex = 0;
    public int subtitleIndex = 0;
    public ProgramAdapter programAdapter;
    /**
     * Created once by startClock. currentTime advances with every tick and is read by
     * isNowPlaying, setEpgList and buildEpgGroups to decide which program is on air.
     */
    public Timer clockTimer;
    public Date currentTime;
    /**
     * Position of the date group whose programs the popup shows or is loading. -1 means none, so
     * the first selection always loads, and fetch responses for any other position are ignored.
     */
    public int selectedEpgIndex = -1;

    /**
     * Compares ids with Objects.equals, which accepts nulls and compares by value rather than by
     * reference.
     */
    public static boolean isSameChannel(CmsLiveChannel channel, CmsLiveChannel next) {
        return Objects.equals(next.getId(), channel.getId());
    }

    /**
     * Has the shape of a click listener so it can be passed as a lambda; the view argument is
     * ignored.
     */
    public static void finishActivity(AppCompatActivity activity, View o) {
        activity.finish();
    }

    /**
     * findViewByPosition only returns items that are currently laid out, so callers run this after
     * a delay that gives the list time to scroll.
     */
    public static void focusRecyclerItem(LivePopupBinding popupBinding, int epgIndex) {
        View view = popupBinding.epgItemRecycler.getLayoutManager().findViewByPosition(epgIndex);
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * Looks up the laid-out item view at adapter position epgIndex. Nothing is focused if that
     * item is not laid out.
     */
    public static void focusChildAt(LivePopupBinding popupBinding, int epgIndex) {
        var groups = popupBinding.groupRecycler.getLayoutManager().findViewByPosition(epgIndex);
        if (groups != null) {
            groups.requestFocus();
        }
    }

    /**
     * Today's group is recognised only by its display label matching the localized today string,
     * so a group labelled any other way is never taken as today.
     */
    public final boolean isTodayGroup(EpgGroupBean group) {
        return group.getShowName().equals(activity.getString(R.string.today));
    }

    /**
     * Measured against currentTime, which the clock timer keeps, rather than against the system
     * clock directly.
     */
    public final boolean isNowPlaying(LiveEpgBean epg) {
        return CommonUtils.isInRange(epg.getStartTime(), epg.getEndTime(), currentTime);
    }

    /**
     * Undoes the 0.5 dimming applied by showEpgPopup; the popup calls this from its dismiss
     * listener.
     */
    public final void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Runs posted after the popup's group list has been set. It first lifts the focus block that
     * showEpgPopup set, so group items can take focus. The index it uses is a local variable and
     * does not update the selectedEpgIndex field.
     */
    public final void focusCurrentEpg(LivePopupBinding popup, List<EpgGroupBean> groups, EpgGroupAdapter groupAdapter) {
        popup.groupRecycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        var currentGroup = h_2.E(groups)
                .i(this::isTodayGroup)
                .j()
                .i(null);
        // When the lookup for today's group yields null, the empty view is shown and no group is
        // scrolled to or focused.
        if (currentGroup == null) {
            popup.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        int selectedEpgIndex = groups.indexOf(currentGroup);
        popup.groupRecycler.scrollToPosition(selectedEpgIndex);
        // Posted so that the item scrolled into view has been laid out before focus is requested.
        popup.groupRecycler.post(() -> focusChildAt(popup, selectedEpgIndex));
        // On pad, today's programs are loaded and the group is highlighted here; on phone neither
        // call is made at this point.
        if (AppConfig.getInstance().isPad) {
            loadEpgForGroup(groups, selectedEpgIndex, popup);
            groupAdapter.selectPosition(selectedEpgIndex);
        }
    }

    /**
     * Flips the liked flag, updates the heart on whichever control set is in use, then writes the
     * change to the database.
     */
    public final void toggleLike() {
        liked = !liked;
        if (AppConfig.getInstance().isPad) {
            padControl.setLiked(liked);
        } else {
            phoneControl.setLiked(liked);
        }
        // A toast is shown only when a like is added; the removal call passes an empty string as
        // its second argument, the same value bind passes to isLiked.
        if (liked) {
            AppDatabase.getInstance(activity).insertLike(currentChannel);
            ActivityLauncher.showToast(activity, activity.getString(R.string.add_like_success));
        } else {
            AppDatabase.getInstance(activity).removeLike(currentChannel.getId(), "");
        }
        if (channelListener != null) channelListener.onFavoriteChanged();
    }

    /**
     * Lists the ratio labels, preselects the saved ratio and stores the chosen ratio key under
     * sp_live_video_ratio. The auto-hide timer is paused while the dialog is open.
     */
    public final void showRatioDialog() {
        cancelHide();
        Map<Integer, String> ratioMap = CommonUtils.getVideoRatioMap(activity);
        List<String> videoRatios = new ArrayList<>();
        // Labels are collected in the map's iteration order. onSelected turns a position back into
        // a key through keySet in that same order, so position i in the list and key i come from
        // the same entry as long as the map is not changed in between.
        for (var entry : ratioMap.entrySet()) {
            videoRatios.add(entry.getValue());
        }
        // The saved key defaults to 4. If the saved key is not in the map, get returns null,
        // indexOf gives -1, and no option is preselected.
        String currentRatio = ratioMap.get(PrefsHelper.getInstance().getInt("sp_live_video_ratio", 4));
        int selectedRatioIndex = videoRatios.indexOf(currentRatio);
        ActivityLauncher.showOptionDialog(activity, videoRatios, selectedRatioIndex, new OptionSelectListener() {
            @Override
            public void onDismiss() {
                OptionSelectListener.super.onDismiss();
                scheduleHide();
            }

            @Override
            public void onSelected(int position) {
                var items = ratioMap.keySet().toArray(new Integer[0]);
                int ratio = items[position];
                PrefsHelper.getInstance().putInt("sp_live_video_ratio", ratio);
                videoView.setResizeMode(ratio);
                // The ratio label is updated on the pad control only.
                padControl.getRatioText().setText(ratioMap.get(ratio));
                scheduleHide();
            }
        });
    }

    public final void showQualityDialog() {
        cancelHide();
        // A stored value of -100 means auto mode and maps to position 0. Otherwise the player's
        // selected track index is shifted by one to skip the leading auto entry; for example,
        // selected track 1 gives qualityIndex 2.
        qualityIndex = PrefsHelper.getInstance().getInt("sp_live_bitrate", -100) == -100 ? 0 : videoView.getSelectedTrack(2) + 1;
        List<String> qualities = new ArrayList<>();
        // Entries with a negative group index get the auto label. In auto mode it is followed by
        // the title of the track now playing: with selected track 1 it reads "<auto title> (<title
        // of videoTracks[2]>)". Real tracks without a title are labelled by size, for example
        // 1280x720.
        for (var track : videoTracks) {
            if (track.getGroupIndex() < 0) {
                var trackIndex = videoView.getSelectedTrack(2);
                if (qualityIndex == 0) {
                    var text = track.getTitle() + " (" + videoTracks.get(trackIndex + 1).getTitle() + ")";
                    qualities.add(text);
                } else {
                    var text = track.getTitle();
                    qualities.add(text);
                }
            } else {
                var text = track.getTitle() == null ? track.getWidth() + "x" + track.getHeight() : track.getTitle();
                qualities.add(text);
            }
        }
        // The dialog is kept in optionDialog so updateQualityOption can refresh the auto label
        // while it is open; the field is cleared on select and on dismiss.
        this.optionDialog = ActivityLauncher.showOptionDialog(activity, qualities, qualityIndex, new OptionSelectListener() {
            @Override
            public void onSelected(int position) {
                qualityIndex = position;
                if (AppConfig.getInstance().isPad) {
                    padControl.setQualityText(qualities.get(qualityIndex));
                } else {
                    phoneControl.setQualityText(qualities.get(qualityIndex));
                }
                // The position indexes videoTracks directly, because the labels were built from
                // that list in the same order.
                videoView.selectGroupTrack(videoTracks.get(position).getTrackType(), videoTracks.get(position).getGroupIndex(), videoTracks.get(position).getIndex());
                scheduleHide();
                optionDialog = null;
            }

            @Override
            public void onDismiss() {
                scheduleHide();
                optionDialog = null;
            }
        });
    }

    public final void showSubtitleDialog() {
        cancelHide();
        // The preselected row is the track whose index and group index both match the player's
        // current subtitle selection. If none matches, subtitleIndex keeps its previous value.
        int subtitleSelectedRaw = videoView.getSelectedTrack(3);
        int subtitleSelectedGroupRaw = videoView.getSelectedGroupTrack(3);
        for (var track : subtitleTracks) {
            if (track.getIndex() == subtitleSelectedRaw && track.getGroupIndex() == subtitleSelectedGroupRaw) {
                subtitleIndex = subtitleTracks.indexOf(track);
            }
        }
        // Labels are the translated language of each track. Unlike the subtitle button text set in
        // updateTracks, there is no numbered fallback when a language is missing.
        List<String> subtitles = subtitleTracks.stream()
                .map(t -> {
                    String raw = t.getLanguage();
                    return LanguageUtils.getInstance().translate(raw);
                })
                .collect(Collectors.toList());
        ActivityLauncher.showOptionDialog(activity, subtitles, subtitleIndex, new OptionSelectListener() {
            @Override
            public void onSelected(int position) {
                subtitleIndex = position;
                if (AppConfig.getInstance().isPad) {
                    padControl.setSubtitleText(subtitles.get(subtitleIndex));
                } else {
                    phoneControl.setSubtitleText(subtitles.get(subtitleIndex));
                }
                // The chosen position indexes subtitleTracks directly, in the same order the
                // labels were built.
                videoView.selectGroupTrack(subtitleTracks.get(position).getTrackType(), subtitleTracks.get(position).getGroupIndex(), subtitleTracks.get(position).getIndex());
                scheduleHide();
            }

            @Override
            public void onDismiss() {
                scheduleHide();
            }
        });
    }

    public final void showAudioDialog() {
        cancelHide();
        // Track type 1 is audio; the lookup matches on index and group index, as in the subtitle
        // dialog, and leaves audioIndex unchanged when nothing matches.
        int subtitleSelectedRaw = videoView.getSelectedTrack(1);
        int subtitleSelectedGroupRaw = videoView.getSelectedGroupTrack(1);
        for (var track : audioTracks) {
            if (track.getIndex() == subtitleSelectedRaw && track.getGroupIndex() == subtitleSelectedGroupRaw) {
                audioIndex = audioTracks.indexOf(track);
            }
        }
        List<String> audios = new ArrayList<>();
        for (var t : audioTracks) {
            String lang = LanguageUtils.getInstance().translate(t.getLanguage());
            // An untranslated or missing language falls back to a numbered label counted from 1,
            // so an unnamed third track reads "Audio 3".
            if (lang.isEmpty()) {
                lang = activity.getString(R.string.audio) + " " + (audioTracks.indexOf(t) + 1);
            }
            audios.add(lang);
        }
        ActivityLauncher.showOptionDialog(activity, audios, audioIndex, new OptionSelectListener() {
            @Override
            public void onSelected(int position) {
                audioIndex = position;
                if (AppConfig.getInstance().isPad) {
                    padControl.setAudioText(audios.get(audioIndex));
                } else {
                    phoneControl.setAudioText(audios.get(audioIndex));
                }
                videoView.selectGroupTrack(audioTracks.get(position).getTrackType(), audioTracks.get(position).getGroupIndex(), audioTracks.get(position).getIndex());
                scheduleHide();
            }

            @Override
            public void onDismiss() {
                scheduleHide();
            }
        });
    }

    /**
     * Opens the full-screen program guide: date groups on one list and that day's programs on the
     * other. It hides the controls first, and does nothing more if today's guide is empty.
     */
    public final void showEpgPopup() {
        hideControls();
        if (epgList.isEmpty()) return;
        var popupBinding = LivePopupBinding.inflate(activity.getLayoutInflater());
        // An 800dp-tall focusable popup anchored to the bottom of the content root, with a
        // transparent background so the touch-outside dismissal works.
        var popupWindow = new PopupWindow(popupBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(800.0f), true);
        popupWindow.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The activity window is dimmed to half opacity while the popup is shown and restored by
        // restoreWindowAlpha on dismiss.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
        popupBinding.getRoot().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Date groups are built from the clock's currentTime and today's guide.
        List<EpgGroupBean> groups = CommonUtils.buildEpgGroups(activity, currentTime, epgList);
        // Reset so that whichever group is selected first is always treated as new and loaded.
        selectedEpgIndex = -1;
        popupBinding.epgItemRecycler.setSelectedItemAtCentered(true);
        epgDayAdapter = new DateAdapter(epgItems, activity);
        popupBinding.epgItemRecycler.setAdapter(epgDayAdapter);
        epgDayAdapter.setOnItemListener(new RecyclerItemListener() {
            @Override
            public boolean onItemKey(View itemView, int keyCode, KeyEvent event, int position) {
                // DPAD_UP on the first program sends focus back to the currently selected date
                // group and consumes the key.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == 0) {
                        var groupSelectedItem = popupBinding.groupRecycler.getLayoutManager().findViewByPosition(getSelectedEpgIndex());
                        if (groupSelectedItem != null) groupSelectedItem.requestFocus();
                        return true;
                    }
                }
                // Down on the last program and up on the first are consumed, so D-pad focus cannot
                // leave the program list through its ends.
                if (CommonUtils.isDownKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == epgDayAdapter.getItemCount() - 1) return true;
                if (CommonUtils.isUpKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) return true;
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && position == epgDayAdapter.getItemCount() - 1) {
                    return true;
                }
                return RecyclerItemListener.super.onItemKey(itemView, keyCode, event, position);
            }
        });
        popupBinding.groupRecycler.setSelectedItemAtCentered(true);
        var groupAdapter = new EpgGroupAdapter(groups, activity);
        popupBinding.groupRecycler.setAdapter(groupAdapter);
        // Group items cannot take focus until focusCurrentEpg, posted below, switches the list to
        // FOCUS_AFTER_DESCENDANTS.
        popupBinding.groupRecycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        groupAdapter.setOnItemListener(new RecyclerItemListener() {

            // A click on the group already shown is ignored; otherwise that group's programs are
            // loaded, and on pad the clicked group is highlighted.
            @Override
            public void onItemClick(View itemView, int position) {
                RecyclerItemListener.super.onItemClick(itemView, position);
                if (getSelectedEpgIndex() == position) return;
                setSelectedEpgIndex(position);
                loadEpgForGroup(groups, position, popupBinding);
                if (AppConfig.getInstance().isPad) groupAdapter.selectPosition(position);
            }

            // Moving the selection onto a group loads it as well, using the same same-position
            // check as a click.
            @Override
            public void onItemSelected(View itemView, int position) {
                RecyclerItemListener.super.onItemSelected(itemView, position);
                if (getSelectedEpgIndex() == position) return;
                setSelectedEpgIndex(position);
                loadEpgForGroup(groups, position, popupBinding);
            }

            @Override
            public boolean onItemKey(View itemView, int keyCode, KeyEvent event, int position) {
                // Up is always consumed, and down is consumed on the last group, so focus stays
                // inside the group list.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) return true;
                if (CommonUtils.isDownKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == groups.size() - 1) return true;
                }
                if (CommonUtils.isUpKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == 0) return true;
                }
                return RecyclerItemListener.super.onItemKey(itemView, keyCode, event, position);
            }
        });
        // Posted so the group list has been laid out before today's group is scrolled to and
        // focused.
        popupBinding.groupRecycler.post(() -> focusCurrentEpg(popupBinding, groups, groupAdapter));
    }

    /**
     * Fills the popup's program list for one date group. Today comes from the local epgList; any
     * other day is fetched from the server.
     */
    public final void loadEpgForGroup(List<EpgGroupBean> groups, int epgIndex, LivePopupBinding popup) {
        popup.emptyView.setVisibility(View.GONE);
        // The list is cleared before branching, so the previous day's programs are never shown
        // while a fetch is loading or after it fails.
        epgItems.clear();
        epgDayAdapter.notifyDataSetChanged();
        if (groups.get(epgIndex).getShowName().equals(activity.getString(R.string.today))) {
            if (epgList.isEmpty()) {
                popup.emptyView.setVisibility(View.VISIBLE);
                return;
            }
            epgItems.addAll(epgList);
            epgDayAdapter.notifyDataSetChanged();
            // The program on air now is selected; if none is, the first program is used. It is
            // scrolled 200dp down from the top, then focused after 500ms so the scroll and layout
            // have finished.
            LiveEpgBean currentEpg = h_2.E(epgList)
                    .i(this::isNowPlaying)
                    .j()
                    .i(null);
            if (currentEpg == null) currentEpg = epgList.get(0);
            int position = epgList.indexOf(currentEpg);
            epgDayAdapter.selectPosition(position);
            popup.epgItemRecycler.scrollToPosition(position);
            LinearLayoutManager layoutManager = (LinearLayoutManager) popup.epgItemRecycler.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, DisplayUtils.dpToPx(200.0f));
            } else {
                popup.epgItemRecycler.scrollToPosition(position);
            }
            popup.epgItemRecycler.postDelayed(() -> focusRecyclerItem(popup, position), 500L);
            return;
        }
        // Any day other than today is requested from the repository by channel id and date while
        // the loading view is shown.
        popup.loadingView.setVisibility(View.VISIBLE);
        // The date argument is the first ten characters of the group's start time.
        AccountRepository.getInstance().fetchEpg(currentChannel.getId(), groups.get(epgIndex).getStartTime().substring(0, 10), new ApiCallback() {

            @Override
            public void onError(String error) {
                // All view work is sent through runOnUiThread, so it does not matter which thread
                // delivers the callback.
                activity.runOnUiThread(() -> showEmptyIfCurrent(popup, epgIndex));
            }

            @Override
            public void onSuccess(Object result) {
                BaseModel data = (BaseModel) result;
                // Drops stale results. If the user moves from group 3 to group 4 before group 3's
                // reply arrives, selectedEpgIndex is 4, which is not 3, so only the spinner is
                // hidden.
                if (getSelectedEpgIndex() != epgIndex) {
                    activity.runOnUiThread(() -> hideLoading(popup));
                    return;
                }
                // The payload goes through a JSON round trip to read its "list" field as
                // LiveEpgBean objects. A missing list becomes an empty list, and that leads to the
                // empty view.
                Map<String, Object> map = new Gson().fromJson(new Gson().toJson(data.getData()), new TypeToken<Map<String, Object>>() {
                }.getType());
                Object list = map.get("list");
                List<LiveEpgBean> epgList = list != null ? new Gson().fromJson(new Gson().toJson(list), new TypeToken<List<LiveEpgBean>>() {
                }.getType()) : new ArrayList<>();
                activity.runOnUiThread(() -> showEpgList(popup, epgList));
            }

            private void hideLoading(LivePopupBinding popup) {
                popup.loadingView.setVisibility(View.GONE);
            }

            private void scrollToTop(LivePopupBinding popup) {
                popup.epgItemRecycler.scrollToPosition(0);
            }

            // Programs from other days are shown with no row selected (-1). The scroll to the top
            // is delayed 50ms so that it runs after the adapter has laid out the new items.
            private void showEpgList(LivePopupBinding popup, List<LiveEpgBean> epgList) {
                popup.loadingView.setVisibility(View.GONE);
                if (epgList.isEmpty()) {
                    popup.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                epgItems.addAll(epgList);
                epgDayAdapter.notifyDataSetChanged();
                epgDayAdapter.selectPosition(-1);
                popup.epgItemRecycler.postDelayed(() -> scrollToTop(popup), 50L);
            }

            // Errors hide the spinner in every case, but show the empty view only if this group is
            // still the selected one.
            private void showEmptyIfCurrent(LivePopupBinding popup, int epgIndex) {
                popup.loadingView.setVisibility(View.GONE);
                if (getSelectedEpgIndex() != epgIndex) return;
                popup.emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Stores the views and collaborators, resets all track and guide state, and prepares the
     * controls for the given channel. The now/next adapter is built only on the first call.
     */
    public void bind(AppCompatActivity activity, LiveViewModel viewModel, LiveContentBinding binding, CmsLiveChannel channel, LinearLayout overlayLayout, TextView txtDate, TextView txtTime) {
        this.binding = binding;
        this.phoneControl = binding.phoneControl;
        this.padControl = binding.padControl;
        this.activity = activity;
        this.videoView = binding.videoView;
        this.viewModel = viewModel;
        this.overlayLayout = overlayLayout;
        this.qualityIndex = 0;
        this.audioIndex = 0;
        this.subtitleIndex = 0;
        videoTracks.clear();
        audioTracks.clear();
        subtitleTracks.clear();
        epgList.clear();
        nowNextList.clear();
        // For a null channel the lists are cleared but the views keep their old content, and no
        // clock or channel report starts.
        if (channel == null) return;
        // currentChannel is replaced only when the id differs; the same id keeps the existing
        // object.
        if (currentChannel == null || !Objects.equals(currentChannel.getId(), channel.getId())) {
            currentChannel = channel;
        }
        // The track buttons stay hidden until updateTracks finds more than one track of each kind.
        getQualityButton().setVisibility(View.GONE);
        getAudioButton().setVisibility(View.GONE);
        getSubtitleButton().setVisibility(View.GONE);
        liked = AppDatabase.getInstance(activity).isLiked(channel.getId(), "");
        // Created once and bound to nowNextList itself, so setEpgList only has to change that list
        // and notify.
        if (programAdapter == null) {
            TvRecyclerView rvEpg = phoneControl.getRvEpg();
            rvEpg.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new V7LinearLayoutManager(activity);
            rvEpg.addItemDecoration(new ItemSpaceDecoration(DisplayUtils.dpToPx(10.0f), 0, 0));
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvEpg.setLayoutManager(linearLayoutManager);
            programAdapter = new ProgramAdapter(nowNextList, activity);
            rvEpg.setAdapter(programAdapter);
            programAdapter.setAutoSelect(false);
        }
        refreshChannelInfo();
        bindClickListeners();
        if (AppConfig.getInstance().isPad) {
            padControl.getIvBack().setVisibility(View.VISIBLE);
            padControl.getIvBack().setOnClickListener(v -> finishActivity(activity, v));
        }
        // The clock start and the channel report run on a new thread; startClock posts all of its
        // view updates to the main looper.
        new Thread(() -> onChannelChanged(txtDate, txtTime, channel)).start();
    }

    /**
     * Pad-only buttons and the phone focus listeners are wired whatever the device, while the
     * getter-based buttons attach to the current device's views. Focusing a phone button restarts
     * the hide timer, so D-pad navigation keeps the controls visible.
     */
    public final void bindClickListeners() {
        padControl.getRatio().setOnClickListener(this::onRatioClick);
        getQualityButton().setOnClickListener(this::onQualityClick);
        getLikeButton().setOnClickListener(this::onLikeClick);
        getEpgButton().setOnClickListener(this::onEpgButtonClick);
        getAudioButton().setOnClickListener(this::onAudioClick);
        getSubtitleButton().setOnClickListener(this::onSubtitleClick);
        padControl.getBtnFeedback().setOnClickListener(this::onFeedbackClick);
        padControl.getBtnPreview().setOnClickListener(this::onPrevClick);
        padControl.getBtnNext().setOnClickListener(this::onNextClick);
        phoneControl.getBtnQuality().setOnFocusChangeListener(this::onQualityFocusChange);
        phoneControl.getBtnLike().setOnFocusChangeListener(this::onLikeFocusChange);
        phoneControl.getBtnEpg().setOnFocusChangeListener(this::onEpgFocusChange);
        phoneControl.getBtnAudio().setOnFocusChangeListener(this::onAudioFocusChange);
        phoneControl.getBtnSubtitle().setOnFocusChangeListener(this::onSubtitleFocusChange);
    }

    /**
     * Runs on the thread started by bind. The repository is told only when the channel id differs
     * from the last one reported.
     */
    public final void onChannelChanged(TextView txtDate, TextView txtTime, CmsLiveChannel channel) {
        startClock(txtDate, txtTime);
        if (currentChannelId != channel.getId()) {
            currentChannelId = channel.getId();
            AccountRepository.getInstance().updateCurrentChannel(currentChannelId);
        }
    }

    public final void onFeedbackClick(View view) {
        ActivityLauncher.showFeedback(activity);
    }

    public final void onSubtitleClick(View view) {
        showSubtitleDialog();
    }

    /**
     * Steps to the neighbouring channel, wrapping at the ends. getPrevChannel and getNextChannel
     * return null only when the channel list is empty.
     */
    public final void onPrevClick(View view) {
        var prev = getPrevChannel(currentChannel);
        if (prev != null) channelListener.onChannelSelected(prev);
    }

    public final void onNextClick(View view) {
        var next = getNextChannel(currentChannel);
        if (next != null) channelListener.onChannelSelected(next);
    }

    /**
     * Each phone button's focus gain restarts the five-second hide timer; losing focus does
     * nothing.
     */
    public final void onQualityFocusChange(View view, boolean hasFocus) {
        if (hasFocus) scheduleHide();
    }

    public final void onLikeFocusChange(View view, boolean hasFocus) {
        if (hasFocus) scheduleHide();
    }

    public final void onEpgFocusChange(View view, boolean hasFocus) {
        if (hasFocus) scheduleHide();
    }

    public final void onAudioFocusChange(View view, boolean hasFocus) {
        if (hasFocus) scheduleHide();
    }

    public final void onSubtitleFocusChange(View view, boolean hasFocus) {
        if (hasFocus) scheduleHide();
    }

    public final void onRatioClick(View view) {
        showRatioDialog();
    }

    public final void onQualityClick(View view) {
        showQualityDialog();
    }

    public final void onLikeClick(View view) {
        toggleLike();
    }

    public final void onEpgButtonClick(View view) {
        showEpgPopup();
    }

    public final void onAudioClick(View view) {
        showAudioDialog();
    }

    /**
     * Records the current channel in the watch history. The timestamp is in whole seconds, cast to
     * int, and the selectRoles preference defaults to an empty string.
     */
    public final void saveHistory() {
        var history = new LiveHistory(null, this.currentChannel.getId(), this.currentChannel.getTvgName(), this.currentChannel.getTvgLogo(), this.currentChannel.getGroupId(), this.currentChannel.getGroupTitle(), this.currentChannel.getExtra(), this.currentChannel.getRegion(), this.currentChannel.getUrl(), (int) (System.currentTimeMillis() / 1000L), PrefsHelper.getInstance().getString("flutter.selectRoles", ""), TimeUtils.getCurrentDateTime());
        AppDatabase.getInstance(activity).insertLiveHistory(history);
    }

    public void cancelHide() {
        handler.removeCallbacks(hideTask);
    }

    /**
     * Returns early when no channel has been bound, then writes on a new thread so the database
     * insert stays off the caller's thread.
     */
    public void saveHistoryAsync() {
        if (currentChannel == null) return;
        new Thread(this::saveHistory).start();
    }

    public void focusLikeButton() {
        phoneControl.getBtnLike().requestFocus();
    }

    /**
     * Removing before posting keeps at most one pending hide. Calls at 0s and 3s hide the controls
     * at 8s, not at 5s.
     */
    public void scheduleHide() {
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 5000);
    }

    /**
     * The label is the channel id and name joined by a space, for example "12 News", plus the logo
     * and the liked state.
     */
    public void refreshChannelInfo() {
        if (AppConfig.getInstance().isPad) {
            padControl.setData(currentChannel.getId() + " " + currentChannel.getTvgName(), currentChannel.getTvgLogo(), liked);
        } else {
            phoneControl.setData(currentChannel.getId() + " " + currentChannel.getTvgName(), currentChannel.getTvgLogo(), liked);
        }
    }

    /**
     * Writes the date and time text immediately, then starts a one-second timer that updates the
     * time text.
     */
    public final void startClock(TextView txtDate, TextView txtTime) {
        if (txtDate == null || txtTime == null) return;
        String dateText = TimeUtils.getWeekdayText();
        // currentTime is reset to the device time on every call, even when the timer already
        // exists. The weekday text is written only here; the timer updates the time text alone.
        currentTime = new Date();
        String timeText = TimeUtils.format(currentTime, "dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        new Handler(Looper.getMainLooper()).post(() -> setTwoTexts(txtTime, timeText, txtDate, dateText));
        // Only one timer is created per controller. Later calls reuse it, and it keeps writing to
        // the TextViews given on the first call.
        if (clockTimer == null) {
            clockTimer = new Timer();
            // Advances the clock locally by one second per tick
            clockTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The clock stops with its screen.
                    if (activity.isDestroyed()) {
                        clockTimer.cancel();
                        return;
                    }
                    currentTime = new Date(currentTime.getTime() + 1000L);
                    String time = TimeUtils.format(currentTime, "dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                    // Timer ticks run on the timer's own thread, so the text change is posted to
                    // the main looper.
                    new Handler(Looper.getMainLooper()).post(() -> setTextValue(txtTime, time));
                }
            }, 0, 1000L);
        }
    }

    private int getSelectedEpgIndex() {
        return selectedEpgIndex;
    }

    private void setSelectedEpgIndex(int position) {
        selectedEpgIndex = position;
    }

    public static void setTwoTexts(TextView textView, String text, TextView textView2, String text2) {
        textView.setText(text);
        textView2.setText(text2);
    }

    public static void setTextValue(TextView textView, String text) {
        textView.setText(text);
    }

    /**
     * Does nothing for a channel without a group id. Otherwise it requests that group's channels
     * and observes the result with the activity as lifecycle owner.
     */
    public void loadChannels() {
        if (currentChannel.getGroupId() == null) return;
        viewModel.loadChannelsByGroup(currentChannel.getGroupId());
        viewModel.channelsLiveData.observe(activity, this::onChannelsLoaded);
    }

    /**
     * Observers are removed on the first delivery, so each loadChannels call takes one emission. A
     * null or empty result leaves the previous list in place.
     */
    public final void onChannelsLoaded(List<CmsLiveChannel> channels) {
        viewModel.channelsLiveData.removeObservers(activity);
        if (channels == null || channels.isEmpty()) return;
        this.channels.clear();
        this.channels.addAll(channels);
    }

    /**
     * Does nothing before bind. The controls are shown only once the player reports a playback
     * state above 0, while hiding always works.
     */
    public void toggleControls() {
        if (phoneControl == null || padControl == null) return;
        if (controlsVisible) {
            hideControls();
        } else if (videoView.getPlaybackState() > 0) {
            showControls();
        }
    }

    /**
     * Each getter returns the button from the pad control when isPad is set, otherwise from the
     * phone control.
     */
    public final LinearLayout getLikeButton() {
        return AppConfig.getInstance().isPad ? padControl.getBtnLike() : phoneControl.getBtnLike();
    }

    public final LinearLayout getQualityButton() {
        return AppConfig.getInstance().isPad ? padControl.getBtnQuality() : phoneControl.getBtnQuality();
    }

    public final LinearLayout getSubtitleButton() {
        return AppConfig.getInstance().isPad ? padControl.getBtnSubtitle() : phoneControl.getBtnSubtitle();
    }

    public final LinearLayout getAudioButton() {
        return AppConfig.getInstance().isPad ? padControl.getBtnAudio() : phoneControl.getBtnAudio();
    }

    public final LinearLayout getEpgButton() {
        return AppConfig.getInstance().isPad ? padControl.getBtnEpg() : phoneControl.getBtnEpg();
    }

    public void setChannelListener(BackPressListener channelListener) {
        this.channelListener = channelListener;
    }

    /**
     * Replaces today's guide and rebuilds nowNextList. For [A, B, C] with B on air it becomes [B,
     * C]; with C on air, [C]; with none on air, [A, B]. Null or empty input leaves both lists
     * empty.
     */
    public void setEpgList(List<LiveEpgBean> epgList) {
        this.epgList.clear();
        nowNextList.clear();
        programAdapter.notifyDataSetChanged();
        if (epgList == null || epgList.isEmpty()) return;
        this.epgList.addAll(epgList);
        LiveEpgBean currentEpg = epgList.get(0);
        for (var epg : epgList) {
            if (CommonUtils.isInRange(epg.getStartTime(), epg.getEndTime(), currentTime)) {
                currentEpg = epg;
                break;
            }
        }
        nowNextList.add(currentEpg);
        int index = epgList.indexOf(currentEpg);
        // The next program is added only when the current one is not the last entry.
        if (index >= 0 && index < epgList.size() - 1) {
            LiveEpgBean nextEpgLiveEpgBean = epgList.get(index + 1);
            nowNextList.add(nextEpgLiveEpgBean);
        }
        programAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts the player's tracks into the three lists, then shows or hides each track button and
     * sets its label from the player's current selection.
     */
    public void updateTracks() {
        this.videoTracks.clear();
        this.audioTracks.clear();
        this.subtitleTracks.clear();
        List<ITrackInfo> tracks = videoView.getTrackInfo();
        if (tracks != null && !tracks.isEmpty()) {
            // Track types: 2 = video, 1 = audio, 3 = subtitle
            for (ITrackInfo track : tracks) {
                if (track.getTrackType() == 2) {
                    this.videoTracks.add(track);
                } else if (track.getTrackType() == 1) {
                    this.audioTracks.add(track);
                } else if (track.getTrackType() == 3) {
                    this.subtitleTracks.add(track);
                }
            }
        }
        // Quality is offered only with more than one video track. The auto entry goes in front, so
        // qualityIndex follows the same rule as in showQualityDialog, and position 0 shows the
        // auto title.
        if (videoTracks.size() > 1) {
            videoTracks.add(0, new ExoTrackInfo(2, -100, -100, activity.getString(R.string.auto)));
            getQualityButton().setVisibility(View.VISIBLE);
            qualityIndex = PrefsHelper.getInstance().getInt("sp_live_bitrate", -100) == -100 ? 0 : videoView.getSelectedTrack(2) + 1;
            if (AppConfig.getInstance().isPad) {
                padControl.setQualityText(videoTracks.get(qualityIndex).getTitle());
            } else {
                phoneControl.setQualityText(videoTracks.get(qualityIndex).getTitle());
            }
        } else getQualityButton().setVisibility(View.GONE);
        // The audio label comes from the track matching the player's current index and group. A
        // missing language becomes a numbered label counted from 1, for example "Audio 2".
        if (audioTracks.size() > 1) {
            getAudioButton().setVisibility(View.VISIBLE);
            int subtitleSelectedRaw = videoView.getSelectedTrack(1);
            int subtitleSelectedGroupRaw = videoView.getSelectedGroupTrack(1);
            for (var track : audioTracks) {
                if (track.getIndex() != subtitleSelectedRaw || track.getGroupIndex() != subtitleSelectedGroupRaw)
                    continue;
                audioIndex = audioTracks.indexOf(track);
                String raw = track.getLanguage();
                String lang = LanguageUtils.getInstance().translate(raw);
                if (AppConfig.getInstance().isPad) {
                    padControl.setAudioText(lang.isEmpty() ? activity.getString(R.string.audio) + " " + (audioTracks.indexOf(track) + 1) : lang);
                } else {
                    phoneControl.setAudioText(lang.isEmpty() ? activity.getString(R.string.audio) + " " + (audioTracks.indexOf(track) + 1) : lang);
                }
                break;
            }
        } else {
            getAudioButton().setVisibility(View.GONE);
        }
        // The subtitle button needs both more than one track and the sp_live_subtitle_enable
        // preference, which defaults to true.
        boolean subtitleEnable = PrefsHelper.getInstance().getBoolean("sp_live_subtitle_enable", Boolean.TRUE);
        if (subtitleTracks.size() > 1 && subtitleEnable) {
            getSubtitleButton().setVisibility(View.VISIBLE);
            int subtitleSelectedRaw = videoView.getSelectedTrack(3);
            int subtitleSelectedGroupRaw = videoView.getSelectedGroupTrack(3);
            for (var track : subtitleTracks) {
                if (track.getIndex() != subtitleSelectedRaw || track.getGroupIndex() != subtitleSelectedGroupRaw)
                    continue;
                subtitleIndex = subtitleTracks.indexOf(track);
                String raw = track.getLanguage();
                String lang = LanguageUtils.getInstance().translate(raw);
                if (AppConfig.getInstance().isPad) {
                    padControl.setSubtitleText(lang.isEmpty() ? activity.getString(R.string.subtitle) + " " + (subtitleTracks.indexOf(track) + 1) : lang);
                } else {
                    phoneControl.setSubtitleText(lang.isEmpty() ? activity.getString(R.string.subtitle) + " " + (subtitleTracks.indexOf(track) + 1) : lang);
                }
                break;
            }
        } else {
            getSubtitleButton().setVisibility(View.GONE);
        }
    }

    /**
     * Shows the button with even a single subtitle track, while updateTracks needs more than one.
     */
    public void updateSubtitleButtonVisibility() {
        if (PrefsHelper.getInstance().getBoolean("sp_live_subtitle_enable", Boolean.TRUE) && !subtitleTracks.isEmpty()) {
            (AppConfig.getInstance().isPad ? padControl.getBtnSubtitle() : phoneControl.getBtnSubtitle()).setVisibility(View.VISIBLE);
        } else {
            (AppConfig.getInstance().isPad ? padControl.getBtnSubtitle() : phoneControl.getBtnSubtitle()).setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the auto row's label while the quality dialog is open in auto mode, so it names
     * the track the player is now using. It returns early when no dialog is open or a fixed
     * quality is set.
     */
    public void updateQualityOption() {
        if (optionDialog == null) return;
        qualityIndex = PrefsHelper.getInstance().getInt("sp_live_bitrate", -100) == -100 ? 0 : videoView.getSelectedTrack(2) + 1;
        if (qualityIndex != 0) return;
        List<String> videoQualities = new ArrayList<>();
        for (var track : videoTracks) {
            if (track.getGroupIndex() < 0) {
                var trackIndex = videoView.getSelectedTrack(2);
                String text;
                if (qualityIndex == 0) {
                    text = track.getTitle() + " (" + videoTracks.get(trackIndex + 1).getTitle() + ")";
                } else text = track.getTitle();
                videoQualities.add(text);
            }
        }
        // The first collected entry is the auto row, which updateTracks placed at index 0.
        if (videoQualities.isEmpty()) return;
        optionDialog.setAutoText(videoQualities.get(0));
    }

    /**
     * Does nothing before bind. It cancels any pending auto-hide, hides the overlay and animates
     * the controls out.
     */
    public void hideControls() {
        if (phoneControl == null || padControl == null) return;
        if (overlayLayout != null) overlayLayout.setVisibility(View.GONE);
        controlsVisible = false;
        handler.removeCallbacks(hideTask);
        if (AppConfig.getInstance().isPad) {
            padControl.hideAllWithAnimation();
        } else {
            phoneControl.slideOutAndHide();
            // Posted so that, after the phone controls start sliding out, focus moves off their
            // buttons onto the binding's focusView.
            phoneControl.post(this::requestDefaultFocus);
        }
    }

    public final void requestDefaultFocus() {
        binding.focusView.requestFocus();
    }

    /**
     * Does nothing before bind. It shows the overlay, marks the controls visible and starts the
     * five-second auto-hide.
     */
    public void showControls() {
        if (phoneControl == null || padControl == null) return;
        if (overlayLayout != null) overlayLayout.setVisibility(View.VISIBLE);
        controlsVisible = true;
        scheduleHide();
        if (AppConfig.getInstance().isPad) {
            padControl.showAllWithAnimation();
        } else phoneControl.showWithSlideIn();
    }

    /**
     * With [A, B, C], current C is last and wraps to A; current A gives B. A current channel not
     * in the list gives the first channel.
     */
    public CmsLiveChannel getNextChannel(CmsLiveChannel current) {
        if (channels.isEmpty()) return null;
        CmsLiveChannel currentItem = h_2.E(channels)
                .i(c -> isSameChannel(current, c))
                .n(null);
        return (currentItem != null && channels.indexOf(currentItem) < channels.size() - 1) ? channels.get(channels.indexOf(currentItem) + 1) : channels.get(0);
    }

    /**
     * With [A, B, C], current A is first and wraps to C; current C gives B. A current channel not
     * in the list gives the first channel.
     */
    public CmsLiveChannel getPrevChannel(CmsLiveChannel current) {
        if (channels.isEmpty()) return null;
        CmsLiveChannel currentItem = h_2.E(channels)
                .i(c -> isSameChannelById(current, c))
                .n(null);
        return (currentItem != null) ? (channels.indexOf(currentItem) > 0 ? channels.get(channels.indexOf(currentItem) - 1) : channels.get(channels.size() - 1)) : channels.get(0);
    }

    public static boolean isSameChannelById(CmsLiveChannel current, CmsLiveChannel c) {
        return Objects.equals(c.getId(), current.getId());
    }
}
