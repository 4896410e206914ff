/*
 * Shows the episodes of one season in a five-column grid and reports the episode the user taps.
 * start packs the episode list, position, series id and seasons into the Intent. initListeners
 * reads them back, and setupViews fills currentEpisodes and calls refreshEpisodeGrid, which pages
 * seasons of more than 20 episodes behind a horizontal range strip. The season popup fetches
 * another season on a worker thread and swaps currentEpisodes on the main thread. Tapping an
 * episode hands the shown page and its video id to the static listener and finishes the screen.
 * currentVideoId decides the starting page and the highlighted cell.
 */
package com.syvenor.mobile;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.bean.SeriesBean;
import com.syvenor.mobile.view.SpacingItemDecoration;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.BaseViewModel;

import adapter.EpisodeAdapter;
import adapter.IndexedAdapter;
import adapter.SizeSelectAdapter;
import app.binding.LayoutEpisodesBinding;
import listener.OnEpisodeSelectedListener;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import xyz.netfly.R;

public class EpisodesActivity
        extends BaseActivity<BaseViewModel, LayoutEpisodesBinding> {

    /**
     * Passed to the season fetch when another season is picked.
     */
    public int seriesId;
    /**
     * The list passed through the Intent; currentEpisodes starts as a copy of its contents.
     */
    public List<SeriesBean> episodes;
    /**
     * Static so the caller's callback survives the hop through the Intent. start sets it and
     * onDestroy clears it.
     */
    public static OnEpisodeSelectedListener seasonListener;
    /**
     * Season numbers in the order they are listed in the popup.
     */
    public List<Integer> seasonList;
    /**
     * The list the grid pages over; cleared and refilled when the season changes.
     */
    public final List<SeriesBean> currentEpisodes = new ArrayList<>();
    public int currentSeason = 1;
    /**
     * Video id of the episode at videoIndex, used to pick the starting page and the highlighted
     * cell.
     */
    public int currentVideoId;
    /**
     * A position in episodes, not an episode number.
     */
    public int videoIndex;

    /**
     * The episode list is copied into an ArrayList of SeriesBean so it can go into the Intent as a
     * parcelable list extra. The listener is stored before startActivity so it is set by the time
     * the new screen reads it.
     */
    public static void start(Activity activity,
                              List episodes,
                              ArrayList seasonList,
                              int seriesId,
                              int index,
                              OnEpisodeSelectedListener listener) {

        Intent intent = new Intent(activity, EpisodesActivity.class);
        intent.putParcelableArrayListExtra("list", new ArrayList<SeriesBean>(episodes));
        intent.putExtra("videoIndex", index);
        intent.putExtra("seriesId", seriesId);
        intent.putIntegerArrayListExtra("seasonList", seasonList);

        seasonListener = listener;

        activity.startActivity(intent);
    }

    /**
     * Reads the extras in the order setupViews needs them. episodes.get(videoIndex) requires a
     * non-empty list and an index within it, with 0 used when no index was passed.
     */
    @Override
    public void initListeners() {

        Intent intent = getIntent();

        episodes = intent.getParcelableArrayListExtra("list");

        videoIndex = intent.getIntExtra("videoIndex", 0);

        seriesId = intent.getIntExtra("seriesId", 0);

        currentVideoId = episodes.get(videoIndex).getVideoId();

        seasonList = getIntent().getIntegerArrayListExtra("seasonList");

        setupViews();

        binding.ivClose.setOnClickListener(v -> finish());
    }

    @Override
    public LayoutEpisodesBinding createViewBinding() {

        return LayoutEpisodesBinding.inflate(
                LayoutInflater.from(this)
        );
    }


    public final void setupViews() {

        if (episodes == null) return;

        // With fewer than two seasons the selector is hidden, and openSeasonPopup repeats the same
        // test so the popup cannot open.
        if (seasonList == null || seasonList.isEmpty() || seasonList.size() == 1) {
            binding.llSeason.setVisibility(View.GONE);
        }

        // Vertical scrolling is switched off, so the grid lays out the whole page of up to 20
        // episodes at once.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        GridSpacingDecoration decoration = new GridSpacingDecoration(5, 30, false);

        binding.episodesRecyclerView.addItemDecoration(decoration);

        binding.episodesRecyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager indexManager = new LinearLayoutManager(this);

        indexManager.setOrientation(RecyclerView.HORIZONTAL);

        binding.rvEpisodeIndex.setLayoutManager(indexManager);

        // The 30-unit gap moves from the fourth argument to the third when the locale string
        // contains "ar".
        SpacingItemDecoration spacing = new SpacingItemDecoration(
                0,
                0,
                AppConfig.getInstance().getLocale().contains("ar") ? 30 : 0,
                AppConfig.getInstance().getLocale().contains("ar") ? 0 : 30
        );

        binding.rvEpisodeIndex.addItemDecoration(spacing);

        // Taken from the episode at videoIndex so the label matches the episode the caller passed
        // in.
        currentSeason = episodes.get(videoIndex).getSeason_number();

        currentEpisodes.addAll(episodes);

        binding.tvSeason.setText(
                getString(R.string.season) + " " + currentSeason
        );

        refreshEpisodeGrid();

        binding.llSeason.setOnClickListener(this::onSeasonButtonClicked);
    }

    public final void onSeasonButtonClicked(View view) {

        openSeasonPopup();
    }

    /**
     * Builds one "Season N" label per entry and highlights the entry equal to currentSeason. When
     * no entry matches, currentIst is null and indexOf returns -1.
     */
    public final void openSeasonPopup() {

        if (seasonList == null || seasonList.isEmpty() || seasonList.size() == 1)
            return;

        List<String> seasonData = new ArrayList<>();

        for (Integer season : seasonList) {
            seasonData.add(getString(R.string.season) + " " + season);
        }

        Integer currentIst = seasonList.stream()
                .filter(season -> season == currentSeason)
                .findFirst()
                .orElse(null);

        SizeSelectAdapter adapter =
                new SizeSelectAdapter(
                        seasonData,
                        seasonList.indexOf(currentIst),
                        this
                );

        View popupView =
                LayoutInflater.from(this)
                        .inflate(R.layout.layout_popup_season, null);

        // Posting waits until llSeason has been laid out, so getWidth returns its measured width
        // rather than 0.
        binding.llSeason.post(() -> {

            int width = binding.llSeason.getWidth();

            // The popup is 120dp wider than the season button and 960dp tall.
            int popupWidth = width + AppUtils.dpToPx(120);

            int popupHeight = AppUtils.dpToPx(960);

            PopupWindow popupWindow =
                    new PopupWindow(
                            popupView,
                            popupWidth,
                            popupHeight
                    );

            RecyclerView rvPopup = popupView.findViewById(R.id.rv_popup);

            popupWindow.setBackgroundDrawable(
                    ResourcesCompat.getDrawable(
                            getResources(),
                            R.color.black,
                            null
                    )
            );

            popupWindow.setFocusable(true);

            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            popupWindow.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            );

            popupWindow.showAsDropDown(
                    binding.llSeason,
                    -50,
                    0
            );

            // Every dismissal sets the window alpha back to 1.
            popupWindow.setOnDismissListener(() ->
                    AppUtils.setWindowAlpha(this, 1f)
            );

            rvPopup.setLayoutManager(new LinearLayoutManager(this));

            rvPopup.setAdapter(adapter);

            // pos is -1 when currentSeason is not in the list, and the popup is then left at the
            // top.
            int pos = seasonList.indexOf(currentSeason);

            if (pos != -1) {
                rvPopup.scrollToPosition(pos);
            }

            // Picking the season already shown only closes the popup.
            adapter.setOnItemClickListener((itemView, index) -> {

                if (
                        currentSeason ==
                                seasonList.get(index)
                ) {

                    popupWindow.dismiss();

                    return;
                }

                // Set before the fetch starts, so both the request and the label use the new
                // season.
                currentSeason =
                        seasonList.get(index);

                popupWindow.dismiss();

                CommonUtils.showLoadingToast(this);

                // The fetch runs off the main thread, and the list the grid shows is changed only
                // in the work posted back. The list is cleared and the grid emptied first, so the
                // old season's episodes leave the screen at once.
                new Thread(() -> {

                    runOnUiThread(() -> {
                        currentEpisodes.clear();
                        refreshEpisodes();
                    });

                    // Runs on the worker thread, after the clearing work has been queued for the
                    // main thread.
                    List<SeriesBean> seasonEpisodes =
                            CommonUtils.getSeriesWithProgress(
                                    seriesId,
                                    null,
                                    currentSeason
                            );

                    // A null or empty result only posts a dismiss, and currentEpisodes stays
                    // cleared.
                    if (
                            seasonEpisodes == null
                                    ||
                                    seasonEpisodes.isEmpty()
                    ) {

                        runOnUiThread(
                                popupWindow::dismiss
                        );

                    } else {

                        // Fills the list, rebuilds the paged grid, hides the loading toast and
                        // updates the label, all on the main thread.
                        runOnUiThread(() -> {

                            currentEpisodes.addAll(
                                    seasonEpisodes
                            );

                            refreshEpisodeGrid();

                            CommonUtils.dismissToast();

                            binding.tvSeason.setText(
                                    getString(R.string.season)
                                            + " "
                                            + currentSeason
                            );

                        });

                    }

                }).start();

            });

        });
    }

    /**
     * Over 20 episodes the page holding currentVideoId is shown. With 45 episodes and the current
     * one at position 27, the page is 27 / 20 = 1, showing positions 20 to 39 under three range
     * labels. If the id is absent, indexOf gives -1 and Java's truncating division gives page 0.
     */
    public final void refreshEpisodeGrid() {

        List<SeriesBean> pageEpisodes;

        int currentPage = 0;

        if (currentEpisodes.size() > 20) {

            binding.rvEpisodeIndex.setVisibility(View.VISIBLE);

            List<String> ranges =
                    buildRangeLabels(currentEpisodes);

            int globalIndex = Stream.of(currentEpisodes)
                    .map(SeriesBean::getVideoId)
                    .toList()
                    .indexOf(currentVideoId);

            currentPage = globalIndex / 20;

            IndexedAdapter rangeAdapter = new IndexedAdapter(ranges, currentPage, this);

            binding.rvEpisodeIndex.setAdapter(rangeAdapter);

            // A new adapter and click listener are made on every rebuild, so an old strip's
            // listener does not outlive it.
            rangeAdapter.setOnItemClickListener((view, position) -> onPageClicked(rangeAdapter, view, position));

            // Posted so the strip scrolls after the new adapter has been attached.
            binding.rvEpisodeIndex.post(() -> scrollToPage(globalIndex));

            // The page is a subList view of currentEpisodes, so it must not be used after
            // currentEpisodes changes structurally.
            pageEpisodes = currentEpisodes.subList(
                    currentPage * 20,
                    Math.min(
                            currentEpisodes.size(),
                            (currentPage + 1) * 20
                    )
            );
        } else {

            binding.rvEpisodeIndex.setVisibility(View.GONE);

            pageEpisodes = currentEpisodes;
        }

        showEpisodes(pageEpisodes);
    }

    public final boolean isCurrentVideo(List<SeriesBean> pageEpisodes, int index) {

        return pageEpisodes.get(index).getVideoId()
                ==
                currentVideoId;
    }

    /**
     * position is a page number. With 45 episodes, position 2 shows positions 40 to 44, five
     * episodes.
     */
    public final void onPageClicked(IndexedAdapter rangeAdapter,
                                    View view,
                                    int position) {

        rangeAdapter.setSelectedPosition(position);

        List<SeriesBean> pageEpisodes =
                currentEpisodes.subList(
                        position * 20,
                        Math.min(
                                currentEpisodes.size(),
                                (position + 1) * 20
                        )
                );

        showEpisodes(pageEpisodes);
    }

    /**
     * Takes an episode position, not a page. Episode position 27 scrolls the strip to page 1.
     */
    public final void scrollToPage(int targetIndex) {

        int targetPage =
                targetIndex / 20;

        binding.rvEpisodeIndex
                .scrollToPosition(targetPage);
    }

    // Labels each page of 20 episodes with its episode-number range
    public final List<String> buildRangeLabels(List<SeriesBean> episodes) {

        List<String> ranges = new ArrayList<>();

        int total = episodes.size();

        int pageSize = 20;

        if (total == 0) {

            return ranges;

        }

        // Ceiling division: 45 episodes give (45 + 19) / 20 = 3 pages.
        int pageCount =
                (total + pageSize - 1)
                        / pageSize;

        for (int page = 0; page < pageCount; page++) {

            int start =
                    page * pageSize;

            // The last page ends at the final episode. With 41 episodes, page 2 runs from position
            // 40 to 40.
            int end =
                    Math.min(
                            total - 1,
                            ((page + 1) * pageSize) - 1
                    );

            // Labels use each bean's episode number, not its list position, so gaps in numbering
            // show in the labels.
            int startEpisodeNumber =
                    episodes.get(start).getEpisode_number();

            int endEpisodeNumber =
                    episodes.get(end).getEpisode_number();

            String label;

            // A page holding one episode is labelled with a single number, for example "41"
            // instead of "41-41".
            if (start == end) {

                label =
                        String.valueOf(startEpisodeNumber);

            } else {

                label =
                        startEpisodeNumber
                                + "-"
                                + endEpisodeNumber;

            }

            ranges.add(label);

        }

        return ranges;

    }

    /**
     * selectedPosition is the cell whose video id equals currentVideoId, or -1 when that episode
     * is on another page. The click handler gets the same page list, so a tapped position indexes
     * into the page, not the whole season.
     */
    public final void showEpisodes(List<SeriesBean> pageEpisodes) {

        List<SeriesBean> finalPageEpisodes =
                pageEpisodes;

        int selectedPosition =
                IntStream.range(0, pageEpisodes.size())
                        .filter(
                                index ->
                                        isCurrentVideo(
                                                finalPageEpisodes,
                                                index
                                        )
                        )
                        .findFirst()
                        .orElse(-1);

        EpisodeAdapter adapter =
                new EpisodeAdapter(
                        pageEpisodes,
                        selectedPosition,
                        currentSeason,
                        new ArrayList<>(),
                        this
                );

        binding.episodesRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((view, position) ->

                onEpisodeClicked(finalPageEpisodes, view,
                        position)
        );
    }

    /**
     * Passes the shown page, not the whole season, along with the tapped video id, then finishes.
     * seasonListener must still be set, which holds from start until onDestroy.
     */
    public final void onEpisodeClicked(List<SeriesBean> finalPageEpisodes, View view,
                                       int position) {

        seasonListener.onEpisodeSelected(
                finalPageEpisodes,
                finalPageEpisodes
                        .get(position)
                        .getVideoId()
        );

        finish();

    }

    /**
     * Shows currentEpisodes without paging. Right after the season-change clear, this empties the
     * grid.
     */
    public final void refreshEpisodes() {

        showEpisodes(currentEpisodes);

    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    /**
     * Once attached, the window is docked to the end edge, 960dp wide and full height, by
     * rewriting the decor view's layout params.
     */
    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();

        Window window = getWindow();

        View decor = window.getDecorView();

        WindowManager.LayoutParams layoutParams =
                (WindowManager.LayoutParams)
                        decor.getLayoutParams();

        layoutParams.gravity =
                Gravity.END;

        layoutParams.width =
                AppUtils.dpToPx(960);

        layoutParams.height =
                WindowManager.LayoutParams.MATCH_PARENT;

        getWindowManager()
                .updateViewLayout(
                        decor,
                        layoutParams
                );

    }

    @Override
    public void preInit() {

        super.preInit();

        CommonUtils.setFullscreenWindow(
                this,
                null
        );

    }

    @Override
    public void onDestroy() {

        seasonListener = null;

        super.onDestroy();

    }
}
