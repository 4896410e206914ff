/*
 * Shows a landscape, dialog-sized picker that lists either series episodes or subtitle tracks with
 * an optional audio track list; a non-null "listSeries" extra selects series mode. initWindow
 * reads the intent extras, computes the dialog size, then builds the lists, and onAttachedToWindow
 * applies that size and anchors the window to a bottom corner. Choices are reported through
 * listeners held in public static fields, which onDestroy clears. Item clicks, the back key and
 * touches outside the content root all set result 100 before finishing.
 */
package com.syvenor.ui.player.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.VideoViewModel;

import gc.ActivitySelectBinding;

import hd.RecyclerAdapter;

import cd.SeriesAdapter;
import cd.TrackAdapter;

import java.util.List;

import listener.OnTrackSelectedListener;
import listener.OnItemClickListener;
import oc.SeriesCallback;
import oc.SeriesSelectListener;

public class SelectActivity  extends BaseActivity<VideoViewModel, ActivitySelectBinding> {

    /**
     * Filled from intent extras; seriesList being non-null decides between the series view and the
     * track views.
     */
    public List seriesList;
    public List subtitleList;
    public List audioList;

    /**
     * Starting highlighted positions, 0 when the extra is absent.
     */
    public int seriesIndex;
    public int audioIndex;
    public int subtitleIndex;

    public String titleSeries;
    public String titleAudio;
    public String titleSubtitle;


    /**
     * Computed in readIntentData and applied in onAttachedToWindow, so they must be set before the
     * window attaches or the window gets size 0.
     */
    public int dialogWidth;
    public int dialogHeight;

    /**
     * Static so the launching code can set it before this activity exists; every instance shares
     * it until onDestroy clears it.
     */
    public static OnTrackSelectedListener itemCallback;

    public static SeriesSelectListener sSeriesSelectListener;


    public static OnTrackSelectedListener getItemSelectCallback() {
        return itemCallback;
    }
    public static SeriesCallback getSeriesCallback() {
        return null;
    }
    public static SeriesSelectListener getSeriesSelectListener() {
        return sSeriesSelectListener;
    }

    @Override
    public Class getViewModelClass() {
        return VideoViewModel.class;
    }

    @Override
    public ActivitySelectBinding inflateViewBinding() {
        return ActivitySelectBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initWindow() {


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // A touch outside the window's bounds also closes the activity.
        setFinishOnTouchOutside(true);

        readIntentData();

        // Posting defers the layout-direction change until the UI thread handles the queued
        // message.
        binding.getRoot().post(this::applyRtlLayout);

        setContentView(binding.getRoot());

        // The series title takes priority; the subtitle title is the fallback.
        if (titleSeries != null) {
            binding.tvTitle.setText(titleSeries);
        } else {
            binding.tvTitle.setText(titleSubtitle);
        }

        binding.tvAudioTitle.setText(titleAudio);

        if (seriesList != null) {
            setupSeriesList();
        } else {
            setupTrackLists();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();

        // Any locale string containing "ar" is treated as right-to-left.
        boolean isRTL = AppConfig.getInstance().getLocale().contains("ar");

        // Right-to-left places the dialog at bottom-start, otherwise at bottom-end.
        params.gravity = isRTL ? Gravity.BOTTOM | Gravity.START : Gravity.END | Gravity.BOTTOM;

        params.width = dialogWidth;
        params.height = dialogHeight;
        // Margins are fractions of the screen: 12% up from the bottom edge and 3% in from the
        // side.
        params.verticalMargin = 0.12f;
        params.horizontalMargin = 0.03f;

        getWindowManager().updateViewLayout(decorView, params);

    }

    @Override
    public void onDestroy() {
        // Dropping the static references lets the old listeners be collected, and a later launch
        // needs fresh ones.
        itemCallback = null;
        sSeriesSelectListener = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the caller always sees result 100 on this exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(100);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A press outside the content root closes the picker; returning false keeps the
            // gesture from reaching any view.
            if (!isTouchInside(ev, binding.getRoot())) {
                setResult(100);
                finish();
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    //Utilidades ==============================================================

    private void readIntentData(){

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Intent intent = getIntent();
        titleSubtitle = intent.getStringExtra("titleSubtitle");
        seriesList = intent.getParcelableArrayListExtra("listSeries");
        subtitleList = intent.getStringArrayListExtra("listSubtitle");
        audioList = intent.getStringArrayListExtra("listAudio");

        audioIndex = intent.getIntExtra("selectIndexAudio",0);
        seriesIndex = intent.getIntExtra("videoIndexSeries",0);
        subtitleIndex = intent.getIntExtra("selectIndexSubtitle",0);

        titleAudio = intent.getStringExtra("titleAudio");
        titleSeries = intent.getStringExtra("titleSeries");

        // Series mode relies on seriesList being present whenever titleSeries is. Height is 868dp
        // above 8 episodes, otherwise 60dp per row plus one header row plus 200dp: 5 episodes give
        // 60×6+200 = 560dp, 8 give 740dp.
        if (titleSeries != null) {
            dialogWidth = AppUtils.dpToPx(720.0F);
            dialogHeight = seriesList.size() > 8 ? AppUtils.dpToPx(868.0F) : (AppUtils.dpToPx(60.0F) * (seriesList.size() + 1)) + AppUtils.dpToPx(200.0F);
        } else {
            // The audio column counts only with 2 or more tracks, which doubles the width to
            // 960dp.
            boolean isAudioVisible = audioList != null && !audioList.isEmpty() && audioList.size() != 1;
            dialogWidth = isAudioVisible ? (AppUtils.dpToPx(480.0F) * 2) : (AppUtils.dpToPx(480.0F));
            // With m = the larger of the audio and subtitle counts, height is m×52dp + (m−1)×7dp +
            // 120dp + 1px: m=4 gives 349dp+1px; m=10 gives 703dp, which the next line caps to
            // 620dp.
            dialogHeight = Math.max(audioList != null ? audioList.size() : 0, subtitleList.size())
                    * AppUtils.dpToPx(52.0F) + (Math.max(audioList != null ? audioList.size() : 0, subtitleList.size()) - 1) * AppUtils.dpToPx(7.0F) + AppUtils.dpToPx(120.0F) + 1;
            dialogHeight = Math.min(dialogHeight, AppUtils.dpToPx(620.0F));
        }
        // Whatever the mode, the dialog never exceeds the screen height.
        dialogHeight = Math.min(dialogHeight, (int) AppUtils.getScreenHeight(this));

    }

    private void setupSeriesList(){

        SeriesAdapter adapter = new SeriesAdapter(seriesList,this);
        binding.rvList.setAdapter(adapter);
        // The adapter highlights the current episode, and setSelection scrolls so that it sits
        // centered.
        adapter.setCurrentIndex(seriesIndex);

        binding.rvList.setSelectedItemAtCentered(true);
        binding.rvList.setSelection(seriesIndex);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Reports the tapped position to the static series listener before closing.
                getSeriesSelectListener().onSeriesSelected(pos);
                setResult(100);
                finish();
            }

            @Override
            public void onItemFocused(View view, int position) {
                OnItemClickListener.super.onItemFocused(view, position);
            }

            @Override
            public void onItemUnfocused(View view, int position) {
                OnItemClickListener.super.onItemUnfocused(view, position);
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int pos) {
                return OnItemClickListener.super.onItemKey(v, keyCode, event, pos);
            }
        });
    }

    public final void setupTrackLists(){

        boolean isAudioVisible = audioList != null && !audioList.isEmpty() && audioList.size() != 1;
        // A single audio track still gets an adapter below, but its panel stays hidden.
        binding.layoutAudio.setVisibility(isAudioVisible ? View.VISIBLE : View.GONE);

        if (audioList != null && !audioList.isEmpty() ) {

            RecyclerAdapter audioAdapter = new TrackAdapter(audioList, this, audioIndex);
            binding.rvAudio.setSelectedItemAtCentered(true);
            binding.rvAudio.setAdapter(audioAdapter);
            binding.rvAudio.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // Deferred so the audio selection is applied after the list has its adapter and can
            // lay out.
            binding.rvAudio.post(this::centerAudioSelection);

            audioAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    getItemSelectCallback().onAudioSelected(position);
                    setResult(100);
                    finish();
                }

                @Override
                public void onItemFocused(View view, int position) {
                    OnItemClickListener.super.onItemFocused(view, position);
                }

                @Override
                public void onItemUnfocused(View view, int position) {
                    OnItemClickListener.super.onItemUnfocused(view, position);
                }

                @Override
                public boolean onItemKey(View v, int keyCode, KeyEvent event, int pos) {
                    return OnItemClickListener.super.onItemKey(v, keyCode, event, pos);
                }
            });

        }

        // Focus starts on the subtitle list, not the audio list.
        binding.rvList.requestFocus();
        TrackAdapter subtitleAdapter = new TrackAdapter(subtitleList, this, subtitleIndex);

        binding.rvList.setAdapter(subtitleAdapter);
        // No item animator and a fixed size keep the list from animating or re-measuring on item
        // changes.
        binding.rvList.setItemAnimator(null);
        binding.rvList.setHasFixedSize(true);
        binding.rvList.setSelectedItemAtCentered(true);
        binding.rvList.setSelection(subtitleIndex);

        subtitleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if ( getItemSelectCallback() != null) {
                    getItemSelectCallback().onSubtitleSelected(position);
                }else {
                    getSeriesCallback();
                }
                // Marks the tapped row as selected in the adapter before the activity finishes.
                subtitleAdapter.setSelectedIndex(position);
                setResult(100);
                finish();

            }

            @Override
            public void onItemFocused(View view, int position) {
                OnItemClickListener.super.onItemFocused(view, position);
            }

            @Override
            public void onItemUnfocused(View view, int position) {
                OnItemClickListener.super.onItemUnfocused(view, position);
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int pos) {
                return OnItemClickListener.super.onItemKey(v, keyCode, event, pos);
            }
        });

    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle; the bounds are strict,
     * so edges count as outside. A view at (100,50) sized 200×100 contains (150,80) but not x=100
     * or x=300.
     */
    public final boolean isTouchInside(MotionEvent event, View view){
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        float x = event.getRawX();
        float y = event.getRawY();
        return x > viewX && x < (viewX + viewWidth) && y > viewY && y < (viewY + viewHeight);
    }

    public final void centerAudioSelection() {
        binding.rvAudio.setSelection(audioIndex);
    }

    /**
     * Only ever switches to right-to-left; otherwise the layout keeps its existing direction.
     */
    private void applyRtlLayout() {
        String lang = AppConfig.getInstance().getLocale();
        if (lang.contains("ar")) {
            binding.getRoot().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }


}
