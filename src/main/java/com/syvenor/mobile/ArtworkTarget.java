/*
 * Glide target that passes a loaded backdrop drawable to the controller's video view as its
 * artwork. The drawable is dropped if the activity is finishing or destroyed, the view is missing,
 * or the view's playback state is above 1.
 */
package com.syvenor.mobile;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public class ArtworkTarget extends CustomTarget<Drawable> {
    public ArtworkTarget(VideoController controller) {
        this.controller = controller;
    }

    private final VideoController controller;

    @Override
    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        // The guard runs here as well as before the load, because Glide delivers the drawable
        // later and the screen or the player may have changed by then.
        if (controller.activity == null || controller.activity.isDestroyed() || controller.activity.isFinishing() || controller.videoView == null || controller.videoView.getPlaybackState() > 1) return;
        controller.videoView.setDrawableArtwork(drawable);
    }

    /**
     * Nothing is released here because the drawable was only handed to the video view.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
