/*
 * Runs the full-screen playback controls for an IjkVideoView. It uses the same polling loop as the
 * compact control, but a single duration label shows "position / duration". The constructor
 * inflates the layout, creates the task, makes this the seek bar listener and posts the first
 * poll; setVideoView supplies the player. Many more views are exposed through getters, and plain
 * setters fill the episode, next, ratio, speed and subtitle labels. While the thumb is dragged,
 * isSeeking keeps polling from moving it. Releasing it seeks the player and refreshes at once.
 */
package com.syvenor.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.binding.VideoDetailFullControlBinding;

import com.syvenor.utils.DimenUtils;

import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class VideoDetailFullControl extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    public final VideoDetailFullControlBinding binding;
    public IjkVideoView videoView;
    public Runnable updateTask;
    /**
     * Values read on the previous poll, used to detect change. lastDuration also feeds the total
     * shown while dragging. isSeeking is true from touch start to touch stop.
     */
    public long lastPosition;
    public long lastDuration;
    public boolean isSeeking;

    public VideoDetailFullControl(Context context) {
        this(context, null);
    }

    public VideoDetailFullControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailFullControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = VideoDetailFullControlBinding.inflate(inflater, this, true);

        initUpdateTask();
        bindSeekBar();
        startUpdating();
    }

    /**
     * The getters hand out bound views so the hosting screen can attach its own listeners; this
     * class wires only the seek bar.
     */
    public ImageView getBtnAirplay() {
        return binding.btnAirplay;
    }

    public ImageView getBtnBack() {
        return binding.btnClose;
    }

    public ImageView getBtnFeed() {
        return binding.ivFeed;
    }

    public ImageView getBtnNext() {
        return binding.next;
    }

    public ImageView getBtnPip() {
        return binding.ivPip;
    }

    public ImageView getBtnPlay() {
        return binding.playCenterBtn;
    }

    public ImageView getBtnPre() {
        return binding.pre;
    }

    public LinearLayout getBtnQuality() {
        return binding.llPlayQuality;
    }

    public LinearLayout getEpisode() {
        return binding.llPlayEpisode;
    }

    public ImageView getLock() {
        return binding.ivLock;
    }

    public LinearLayout getNext() {
        return binding.llPlayNext;
    }

    public TextView getQualityText() {
        return binding.tvQuality;
    }

    public SeekBar getSeekBar() {
        return binding.seekBar;
    }

    public ImageView getSetting() {
        return binding.ivSettings;
    }

    public LinearLayout getSpeed() {
        return binding.llPlaySpeed;
    }

    public TextView getSpeedText() {
        return binding.tvSpeed;
    }

    public LinearLayout getSubtitle() {
        return binding.llPlaySubtitle;
    }

    public TextView getSubtitleProgressView() {
        return binding.subtitleProgress;
    }

    public TextView getTitle() {
        return binding.title;
    }

    public LinearLayout getVideoRatio() {
        return binding.llRatio;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending poll once detached. Nothing here restarts it, so startUpdating must be
        // called after reattaching.
        removeCallbacks(updateTask);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls come with fromUser false and are skipped. The total side
        // uses lastDuration from the last poll rather than the fresh read. Example: duration
        // 600000 ms, max 1000, progress 250 gives 150000 ms.
        if (!fromUser) return;
        long duration = videoView.getDuration();
        long newPosition = (duration * progress) / seekBar.getMax();

        binding.duration.setText(String.format("%s / %s", formatTime(newPosition), formatTime(lastDuration)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = videoView.getDuration();
        // The target comes from the final thumb position. isSeeking is cleared first, so the
        // updateProgress inside seekToPosition can move the thumb again.
        long seekPosition = (duration * seekBar.getProgress()) / seekBar.getMax();
        isSeeking = false;
        seekToPosition(seekPosition);
    }

    /**
     * These setters write the given text straight to the bound labels without formatting.
     */
    public void setEpisodeText(String episode) {
        binding.tvEpisode.setText(episode);
    }

    public void setNextText(String next) {
        binding.tvNext.setText(next);
    }

    public void setRatioText(String ratio) {
        binding.tvRatio.setText(ratio);
    }

    public void setSpeedText(String speed) {
        binding.tvSpeed.setText(speed);
    }

    public void setSubtitleText(String subtitle) {
        binding.tvSubtitle.setText(subtitle);
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
        binding.duration.setText(String.format("%s / %s", formatTime(0), formatTime(0)));
    }

    public String formatTime(long timeMs) {
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder, Locale.US);
        return DimenUtils.formatStringForTime(builder, formatter, timeMs);
    }

    public final long calculateUpdateDelay(long position) {
        // Targets the next whole second of media time, scaled by speed. Position 12300 at speed
        // 1.0 gives 700 ms, and at speed 2.0 gives 350 ms. The result goes to DimenUtils.clamp
        // with bounds 200 and 1000.
        long delayMs = (long) ((1000 - (position % 1000)) / videoView.getSpeed());
        return DimenUtils.clamp(delayMs, 200, 1000);
    }

    public final void updateProgress() {
        if (videoView == null) return;

        long duration = videoView.getDuration();
        long position = videoView.getCurrentPosition();
        long bufferedDuration = videoView.getBufferedPosition();

        boolean positionChanged = position != lastPosition;
        boolean durationChanged = duration != lastDuration;
        lastDuration = duration;
        lastPosition = position;

        if (durationChanged) {
            // A changed duration alone shows "position / duration", as the position branch below
            // does whenever the position moved.
            binding.duration.setText(String.format("%s / %s", formatTime(position < 0 ? 0 : position), formatTime(duration < 0 ? 0 : duration)));
        }

        // Whole-percent buffered share. 30000 of 600000 ms gives 5, drawn as secondary progress
        // 50; 95 or more fills the bar to its max.
        int bufferedPercentage = (duration == 0) ? 0 : (int) ((bufferedDuration* 100) / duration);
        if (positionChanged && !isSeeking) {
            binding.seekBar.setProgress(duration == 0 ? 0 : (int) (binding.seekBar.getMax() * position / duration));
            binding.seekBar.setSecondaryProgress(bufferedPercentage >= 95 ? binding.seekBar.getMax() : bufferedPercentage * 10);
            binding.duration.setText(String.format("%s / %s", formatTime(position), formatTime(duration)));
        }

        // Previous is disabled and dimmed in the first 15 seconds. Next is disabled in the last 15
        // seconds: past 585000 for 600000 ms, and at any position when duration is 0.
        if (lastPosition < 15000) {
            binding.pre.setEnabled(false);
            binding.pre.setAlpha(0.5f);
        } else {
            binding.pre.setEnabled(true);
            binding.pre.setAlpha(1.0f);
        }
        if (lastPosition > duration - 15000) {
            binding.next.setEnabled(false);
            binding.next.setAlpha(0.5f);
        } else {
            binding.next.setEnabled(true);
            binding.next.setAlpha(1.0f);
        }

        // Removing before posting keeps one pending task, even when seekToPosition calls this
        // directly. While paused, polling drops to once a second. If the task runs before
        // setVideoView, the null check returns without reposting, so startUpdating is needed to
        // resume.
        removeCallbacks(updateTask);
        postDelayed(updateTask, videoView.isPlaying() ? calculateUpdateDelay(position) : 1000);
    }

    public void hide() {
        binding.getRoot().setVisibility(GONE);
    }

    public final void initUpdateTask() {
        updateTask = this::updateProgress;
    }

    public final void bindSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(this);
    }

    public final void seekToPosition(long position) {
        videoView.seekTo(position);
        updateProgress();
    }

    public void show() {
        binding.getRoot().setVisibility(VISIBLE);
    }

    public void startUpdating() {
        // Removing first stops a second task from being queued when this is called while a poll is
        // already pending.
        removeCallbacks(updateTask);
        post(updateTask);
    }
}
