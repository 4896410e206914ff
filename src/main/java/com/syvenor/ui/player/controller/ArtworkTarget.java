/*
 * Hands a cover image loaded by Glide to the controller's video view as artwork. The image is
 * applied only while the controller still holds an activity and a view, and only while playback
 * state is 1 or lower.
 */
package com.syvenor.ui.player.controller;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

class ArtworkTarget extends CustomTarget<Drawable> {
   private final PlayerController controller;

   ArtworkTarget(PlayerController controller) {
      this.controller = controller;
   }

   @Override
   public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
      // The activity is nulled by PlayerController.release, so an image that arrives after release
      // is dropped.
      if(this.controller.activity != null && this.controller.videoView != null) {
         if(this.controller.videoView.getPlaybackState() <= 1) {
            this.controller.videoView.setDrawableArtwork(resource);
         }
      }

   }

   @Override
   public void onLoadCleared(@Nullable Drawable placeholder) {
   }
}
