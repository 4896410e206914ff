package com.syvenor.ui.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.TimeBar;

import app.binding.PlayerControllerBinding;

import com.syvenor.utils.DimenUtils;

import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.netfly.R;

/**
 * The TV/tablet player's control bar (layout player_controller): title, time bar with
 * "position / duration", and the play, next, series, audio, subtitle, quality, speed, ratio,
 * feedback and setting buttons. While shown it polls the video view once a second; scrubbing the
 * time bar seeks the video when the scrub ends.
 */
public class CustomSeekView extends FrameLayout implements TimeBar.OnScrubListener, View.OnFocusChangeListener {

    /**
     * Told when a control of the bar gains or loses focus (the owner restarts its hide timer).
     */
    public interface ControllerListener {
        void onFocusChanged(View view, boolean hasFocus);
    }

    public static final int HIDE_ANIMATION_MS = 300;

    public final PlayerControllerBinding binding;
    public IjkVideoView videoView;
    public ControllerListener controllerListener;
    public TimeBar.OnScrubListener seekListener;
    public final Runnable updateTask = this::updateProgress;
    // While true the poll leaves the scrubber where the user holds it.
    public boolean isSeeking;

    public CustomSeekView(Context context) {
        this(context, null);
    }

    public CustomSeekView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = PlayerControllerBinding.inflate(LayoutInflater.from(context), this, true);
        binding.timeBar.addListener(this);
        View[] controls = {binding.timeBar, binding.playControl, binding.playNext, binding.playSeries,
                binding.playAudio, binding.playSubtitle, binding.playQuality, binding.playSpeed,
                binding.playVideoRatio, binding.playFeedback, binding.playSetting, binding.playSettingTv};
        for (View control : controls) {
            control.setOnFocusChangeListener(this);
        }
    }

    public ImageView getBtnPlay() {
        return binding.playControl;
    }

    public ImageView getBtnNext() {
        return binding.playNext;
    }

    public ImageView getBtnSeries() {
        return binding.playSeries;
    }

    public ImageView getBtnAudio() {
        return binding.playAudio;
    }

    public ImageView getBtnSubtitle() {
        return binding.playSubtitle;
    }

    public TextView getBtnQuality() {
        return binding.playQuality;
    }

    public ImageView getBtnSpeed() {
        return binding.playSpeed;
    }

    public ImageView getBtnRatio() {
        return binding.playVideoRatio;
    }

    public ImageView getBtnFeedback() {
        return binding.playFeedback;
    }

    public ImageView getBtnSetting() {
        return binding.playSetting;
    }

    public ImageView getBtnTvSetting() {
        return binding.playSettingTv;
    }

    public ImageView getIvBack() {
        return binding.ivBack;
    }

    public DefaultTimeBar getTimeBar() {
        return binding.timeBar;
    }

    public TextView getTitleView() {
        return binding.playTitle;
    }

    public TextView getSecondTitleView() {
        return binding.playSecondTitle;
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
        updateProgress();
    }

    public void setControllerListener(ControllerListener listener) {
        this.controllerListener = listener;
    }

    /**
     * Also told of every scrub of the time bar (start, move, stop).
     */
    public void setSeekListener(TimeBar.OnScrubListener listener) {
        this.seekListener = listener;
    }

    public void setPlayButtonIcon(boolean playing) {
        binding.playControl.setImageResource(playing ? R.mipmap.pause : R.mipmap.play);
    }

    public void show() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
        updateProgress();
    }

    /**
     * Fades the bar out, then removes it from the layout.
     */
    public void hide() {
        animate().cancel();
        animate().alpha(0f).setDuration(HIDE_ANIMATION_MS).withEndAction(this::hideImmediately);
    }

    public void hideImmediately() {
        animate().cancel();
        setVisibility(GONE);
        setAlpha(1f);
        removeCallbacks(updateTask);
    }

    public String formatTime(long timeMs) {
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder, Locale.US);
        return DimenUtils.formatStringForTime(builder, formatter, timeMs);
    }

    /**
     * Reads position, buffered position and duration from the video view into the time bar and
     * the label, and polls again in a second while the bar is shown.
     */
    public final void updateProgress() {
        removeCallbacks(updateTask);
        if (videoView == null) {
            return;
        }
        long duration = Math.max(0, videoView.getDuration());
        long position = Math.max(0, videoView.getCurrentPosition());
        binding.timeBar.setDuration(duration);
        binding.timeBar.setBufferedPosition(videoView.getBufferedPosition());
        if (!isSeeking) {
            binding.timeBar.setPosition(position);
            binding.duration.setText(String.format("%s / %s", formatTime(position), formatTime(duration)));
        }
        if (getVisibility() == VISIBLE) {
            postDelayed(updateTask, 1000);
        }
    }

    @Override
    public void onScrubStart(@NonNull TimeBar timeBar, long position) {
        isSeeking = true;
        if (seekListener != null) {
            seekListener.onScrubStart(timeBar, position);
        }
    }

    @Override
    public void onScrubMove(@NonNull TimeBar timeBar, long position) {
        long duration = videoView != null ? Math.max(0, videoView.getDuration()) : 0;
        binding.duration.setText(String.format("%s / %s", formatTime(position), formatTime(duration)));
        if (seekListener != null) {
            seekListener.onScrubMove(timeBar, position);
        }
    }

    /**
     * A finished scrub seeks the video to where the scrubber was let go; a cancelled one does not.
     */
    @Override
    public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
        isSeeking = false;
        if (!canceled && videoView != null) {
            videoView.seekTo(position);
        }
        updateProgress();
        if (seekListener != null) {
            seekListener.onScrubStop(timeBar, position, canceled);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (controllerListener != null) {
            controllerListener.onFocusChanged(view, hasFocus);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(updateTask);
    }
}
