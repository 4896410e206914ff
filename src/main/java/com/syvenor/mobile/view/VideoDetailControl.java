/*
 * Runs compact playback controls for an IjkVideoView. A self-rescheduling task polls the player
 * and updates the seek bar, the elapsed and total time labels, and the previous and next buttons.
 * The constructor inflates the layout, creates the task, makes this the seek bar listener and
 * posts the first poll; setVideoView supplies the player. While the thumb is dragged, isSeeking
 * keeps polling from moving it. On release the player seeks and the controls refresh at once.
 */
package com.syvenor.mobile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import app.binding.VideoDetailControlBinding;

import com.syvenor.utils.DimenUtils;

import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class VideoDetailControl extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    public final VideoDetailControlBinding binding;
    public IjkVideoView videoView;
    public Runnable updateTask;
    /**
     * Values read on the previous poll, compared with fresh reads so labels change only when
     * something moved. isSeeking is true from touch start to touch stop.
     */
    public long lastPosition;
    public long lastDuration;
    public boolean isSeeking;

    public VideoDetailControl(Context context) {
        this(context, null);
    }

    public VideoDetailControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = VideoDetailControlBinding.inflate(inflater, this, true);

        initUpdateTask();
        bindSeekBar();
        startUpdating();
    }

    /**
     * Sets the view to 80 by 80 pixels with 15 pixels of padding per side, leaving a 50-pixel
     * content area.
     */
    private void setWidthHeight(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        p.width = 80;
        p.height = 80;
        v.setPadding(15, 15, 15, 15);
        v.setLayoutParams(p);
    }

    public ImageView getBtnFullScreen() {
        return binding.btnFullScreen;
    }

    public ImageView getBtnNext() {
        return binding.next;
    }

    public ImageView getBtnPlay() {
        return binding.playCenterBtn;
    }

    public ImageView getBtnPre() {
        return binding.pre;
    }

    public SeekBar getSeekBar() {
        return binding.seekBar;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending poll so polling stops once detached. Nothing here restarts it, so
        // startUpdating must be called after reattaching.
        removeCallbacks(updateTask);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the labels; the setProgress calls in updateProgress arrive with
        // fromUser false. Example: duration 600000 ms, max 1000, progress 250 gives 150000 ms.
        if (!fromUser) return;
        long duration = videoView.getDuration();
        long newPosition = (duration * progress) / seekBar.getMax();
        binding.duration.setText(String.format("%s", formatTime(newPosition)));
        binding.totalDuration.setText(" / "+String.format("%s", formatTime(duration)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = videoView.getDuration();
        // isSeeking is cleared before seekToPosition, so the updateProgress it triggers can move
        // the thumb again.
        long seekPosition = (duration * seekBar.getProgress()) / seekBar.getMax();
        isSeeking = false;
        seekToPosition(seekPosition);
    }

    @SuppressLint("SetTextI18n")
    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
        binding.duration.setText(String.format("%s", formatTime(0)));
        binding.totalDuration.setText(" / "+String.format("%s", formatTime(0)));
    }

    public String formatTime(long timeMs) {
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder, Locale.US);
        return DimenUtils.formatStringForTime(builder, formatter, timeMs);
    }

    public final long calculateUpdateDelay(long position) {
        // Aims the next poll at the next whole second of media time, scaled by speed. Position
        // 12300 at speed 1.0 gives 700 ms, and at speed 2.0 gives 350 ms. The result goes to
        // DimenUtils.clamp with bounds 200 and 1000.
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
            binding.duration.setText(formatTime(position < 0 ? 0 : position));
            binding.totalDuration.setText(" / "+formatTime(duration < 0 ? 0 : duration));
        }

        // Buffered share as a whole percent. 30000 ms buffered of 600000 gives 5, drawn as
        // secondary progress 50; 95 or more fills the bar to its max.
        int bufferedPercentage = (duration == 0) ? 0 : (int) ((bufferedDuration* 100) / duration);
        if (positionChanged && !isSeeking) {
            binding.seekBar.setProgress(duration == 0 ? 0 : (int) (binding.seekBar.getMax() * position / duration));
            binding.seekBar.setSecondaryProgress(bufferedPercentage >= 95 ? binding.seekBar.getMax() : bufferedPercentage * 10);
            binding.duration.setText(String.format("%s", formatTime(position)));
            binding.totalDuration.setText(" / "+String.format("%s", formatTime(duration)));
        }

        // Previous is disabled and dimmed in the first 15 seconds. Next is disabled in the last 15
        // seconds: past 585000 for a 600000 ms video, and past -15000, so at any position, when
        // duration is 0.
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
        // setVideoView, the null check returns without reposting, and polling stays stopped until
        // startUpdating is called.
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
        removeCallbacks(updateTask);
        post(updateTask);
    }
}
