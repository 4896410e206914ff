package com.syvenor.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/**
 * Frame over the video that turns touches into player gestures: a single tap and a double tap
 * go to the GestureCallback. With scrolling enabled, a horizontal swipe seeks the attached video
 * (the full width is 100 s), a vertical swipe on the left half sets the window brightness and on
 * the right half the music volume (the full height is the whole range).
 */
public class VideoGestureFrameLayout extends FrameLayout {

    /**
     * Taps on the video.
     */
    public interface GestureCallback {
        void onSingleTap(MotionEvent event);

        void onDoubleTap2(MotionEvent event);
    }

    // Swipe kinds, fixed by the first scroll of a gesture.
    public static final int SWIPE_NONE = 0;
    public static final int SWIPE_SEEK = 1;
    public static final int SWIPE_BRIGHTNESS = 2;
    public static final int SWIPE_VOLUME = 3;
    // Seek distance for a swipe over the full width, in ms.
    public static final long SEEK_RANGE_MS = 100_000;

    public final GestureDetector detector;
    public GestureCallback callback;
    public Activity activity;
    public IjkVideoView videoView;
    public boolean scrollEnable;
    public int swipe = SWIPE_NONE;
    // Values when the swipe started: video position (ms), brightness (0..1), volume (stream steps).
    public long startPosition;
    public float startBrightness;
    public int startVolume;
    // Seek target of the running horizontal swipe, applied when the finger lifts.
    public long seekTarget = -1;

    public VideoGestureFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoGestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (callback != null) {
                    callback.onSingleTap(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (callback != null) {
                    callback.onDoubleTap2(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                return down != null && onSwipe(down, move);
            }
        });
    }

    /**
     * Binds the frame to its activity (brightness) and the video it seeks; videoView may be null
     * (live), then horizontal swipes do nothing.
     */
    public void attach(Activity activity, @Nullable IjkVideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    public void setVideoGestureListener(GestureCallback callback) {
        this.callback = callback;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (swipe == SWIPE_SEEK && seekTarget >= 0 && videoView != null && action == MotionEvent.ACTION_UP) {
                videoView.seekTo(seekTarget);
            }
            swipe = SWIPE_NONE;
            seekTarget = -1;
        }
        return handled || super.onTouchEvent(event);
    }

    public boolean onSwipe(MotionEvent down, MotionEvent move) {
        if (!scrollEnable || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float dx = move.getX() - down.getX();
        float dy = move.getY() - down.getY();
        if (swipe == SWIPE_NONE) {
            swipe = startSwipe(down, Math.abs(dx) > Math.abs(dy));
        }
        switch (swipe) {
            case SWIPE_SEEK:
                long duration = videoView.getDuration();
                long target = startPosition + (long) (dx / getWidth() * SEEK_RANGE_MS);
                seekTarget = Math.max(0, duration > 0 ? Math.min(target, duration) : target);
                return true;
            case SWIPE_BRIGHTNESS:
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = Math.max(0.01f, Math.min(1f, startBrightness - dy / getHeight()));
                activity.getWindow().setAttributes(lp);
                return true;
            case SWIPE_VOLUME:
                AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volume = Math.round(startVolume - dy / getHeight() * max);
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
                return true;
            default:
                return false;
        }
    }

    /**
     * Picks the swipe kind from where the finger went down and records the starting value.
     */
    public int startSwipe(MotionEvent down, boolean horizontal) {
        if (horizontal) {
            if (videoView == null) {
                return SWIPE_NONE;
            }
            startPosition = videoView.getCurrentPosition();
            return SWIPE_SEEK;
        }
        if (down.getX() < getWidth() / 2f) {
            if (activity == null) {
                return SWIPE_NONE;
            }
            float brightness = activity.getWindow().getAttributes().screenBrightness;
            // A negative brightness means "follow the system"; the swipe starts from half.
            startBrightness = brightness < 0 ? 0.5f : brightness;
            return SWIPE_BRIGHTNESS;
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        startVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        return SWIPE_VOLUME;
    }
}
