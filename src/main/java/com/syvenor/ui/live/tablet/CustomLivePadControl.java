/*
 * A frame overlay of playback controls that inflates LivePadControlBinding into itself and exposes
 * its views through getters. resetViews hides the top bar, bottom bar and preview/next buttons.
 * showAllControls and hideAllControls slide each of those four views in or out from its own edge
 * over 200 ms. Slide-outs end by setting the view GONE, and slide-ins first jump to an offscreen
 * offset. The text setters ignore null or empty input, so existing labels stay.
 */
package com.syvenor.ui.live.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.VideoLog;

import app.binding.LivePadControlBinding;

import androidx.appcompat.content.res.AppCompatResources;

import xyz.netfly.R;

public class CustomLivePadControl extends FrameLayout {

    /**
     * Public so callers can reach views that have no getter. It is assigned only in the
     * three-argument constructor, which both shorter constructors chain to.
     */
    public final LivePadControlBinding binding;

    public CustomLivePadControl(Context context) {
        this(context, null);
    }

    public CustomLivePadControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLivePadControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated layout as this frame's child, so resetViews can use
        // the views immediately afterwards.
        binding = LivePadControlBinding.inflate(inflater, this, true);
        resetViews();
    }

    /**
     * Runs from the constructor. INVISIBLE rather than GONE keeps the four views in layout, so
     * they have a measured size for the first slide-in offset. The menu and ratio buttons are
     * forced visible.
     */
    public final void resetViews() {
        binding.bottomBar.setVisibility(View.INVISIBLE);
        binding.topBar.setVisibility(View.INVISIBLE);
        binding.btnPreview.setVisibility(View.INVISIBLE);
        binding.btnNext.setVisibility(View.INVISIBLE);

        // Mirror directional icons for right-to-left locales
        if (AppConfig.getInstance().getLocale().contains("ar")) {
            // setScaleX(-1) mirrors each icon about its pivot, which defaults to the view's
            // centre, so the icon stays in place.
            binding.ivBack.setScaleX(-1);
            binding.btnNext.setScaleX(-1);
            binding.btnPreview.setScaleX(-1);
        }

        CommonUtils.disableFocus(getBtnLike());
        CommonUtils.disableFocus(getBtnAudio());
        CommonUtils.disableFocus(getBtnQuality());
        CommonUtils.disableFocus(getBtnEpg());
        CommonUtils.disableFocus(getBtnSubtitle());
        CommonUtils.disableFocus(getBtnMenu());
        CommonUtils.disableFocus(getRatio());
        getBtnMenu().setVisibility(View.VISIBLE);
        getRatio().setVisibility(View.VISIBLE);

    }

    public void showAllControls() {
        // post queues each slide on its view's message queue instead of running it now, so widths
        // and heights are read when the queued task runs.
        binding.bottomBar.post(this::slideInBottomBar);
        binding.topBar.post(this::slideInTopBar);
        binding.btnPreview.post(this::slideInPreviewButton);
        binding.btnNext.post(this::slideInNextButton);
    }

    public void hideAllControls() {
        // Slide-outs leave the offscreen translation in place; the matching slide-in sets it again
        // before animating back to 0.
        binding.bottomBar.post(this::slideOutBottomBar);
        binding.topBar.post(this::slideOutTopBar);
        binding.btnPreview.post(this::slideOutPreviewButton);
        binding.btnNext.post(this::slideOutNextButton);
    }

    // Hide next button
    public final void hideNextButton() {
        binding.btnNext.setVisibility(View.GONE);
    }

    public final void slideOutNextButton() {
        // Moves right by the button's own width, so a 120 px wide button ends at translationX 120,
        // just past its start position, and then becomes GONE.
        binding.btnNext.animate()
                .translationX(binding.btnNext.getWidth())
                .setDuration(200)
                .withEndAction(this::hideNextButton)
                .start();
    }

    // Hide bottom bar
    public final void hideBottomBar() {
        binding.bottomBar.setVisibility(GONE);
    }

    public final void slideOutBottomBar() {
        binding.bottomBar.animate()
                .translationY(binding.bottomBar.getHeight())
                .setDuration(200)
                .withEndAction(this::hideBottomBar)
                .start();
    }

    // Hide top bar
    public final void hideTopBar() {
        binding.topBar.setVisibility(GONE);
    }

    public final void slideOutTopBar() {
        // A negative height moves the top bar upward off its top edge. The bottom bar and next
        // button move down and right, and the preview button moves left.
        binding.topBar.animate()
                .translationY(-binding.topBar.getHeight())
                .setDuration(200)
                .withEndAction(this::hideTopBar)
                .start();
    }

    // Hide preview button
    public final void hidePreviewButton() {
        binding.btnPreview.setVisibility(GONE);
    }

    public final void slideOutPreviewButton() {
        binding.btnPreview.animate()
                .translationX(-binding.btnPreview.getWidth())
                .setDuration(200)
                .withEndAction(this::hidePreviewButton)
                .start();
    }

    public final void slideInBottomBar() {
        // Jumping to the offscreen offset before becoming visible avoids a frame at the resting
        // position. Animating to 0 returns the bar to its layout place.
        binding.bottomBar.setTranslationY(binding.bottomBar.getHeight());
        binding.bottomBar.setVisibility(VISIBLE);
        binding.bottomBar.animate()
                .translationY(0)
                .setDuration(200)
                .start();
    }

    public final void slideInTopBar() {
        binding.topBar.setTranslationY(-binding.topBar.getHeight());
        binding.topBar.setVisibility(VISIBLE);
        binding.topBar.animate()
                .translationY(0)
                .setDuration(200)
                .start();
    }

    public final void slideInPreviewButton() {
        // Starts one width to the left, the mirror of slideInNextButton.
        binding.btnPreview.setTranslationX(-binding.btnPreview.getWidth());
        binding.btnPreview.setVisibility(VISIBLE);
        binding.btnPreview.animate()
                .translationX(0)
                .setDuration(200)
                .start();
    }

    public final void slideInNextButton() {
        binding.btnNext.setTranslationX(binding.btnNext.getWidth());
        binding.btnNext.setVisibility(VISIBLE);
        binding.btnNext.animate()
                .translationX(0)
                .setDuration(200)
                .start();
    }

    public ImageView getBtnFeedback() {
        return binding.btnFeedback;
    }

    public ImageView getIvBack() {
        return binding.ivBack;
    }

    public ImageView getBtnPreview() {
        return binding.btnPreview;
    }

    public ImageView getBtnNext() {
        return binding.btnNext;
    }

    public LinearLayout getBtnLike() {
        return binding.btnLike;
    }

    public LinearLayout getBtnAudio() {
        return binding.btnAudio;
    }

    public LinearLayout getBtnQuality() {
        return binding.btnQuality;
    }

    public LinearLayout getBtnEpg() {
        return binding.btnEpg;
    }

    public LinearLayout getBtnSubtitle() {
        return binding.btnSubtitle;
    }

    public LinearLayout getBtnMenu() {
        return binding.btnMenu;
    }

    public LinearLayout getRatio() {
        return binding.ratio;
    }

    public TextView getRatioText() {
        return binding.ratioText;
    }


    public void setQualityText(String qualityText) {
        // Null or empty input leaves the previous label unchanged rather than clearing it; the
        // audio and subtitle setters follow the same rule.
        if(qualityText != null && !qualityText.isEmpty()) {
            binding.tvQuality.setText(qualityText);
        }
    }


    public void setAudioText(String audioText) {
        if(audioText != null && !audioText.isEmpty()) {
            binding.tvAudio.setText(audioText);
        }
    }

    public void setSubtitleText(String subtitleText) {
        if(subtitleText != null && !subtitleText.isEmpty()) {
            binding.tvSubtitle.setText(subtitleText);
        }
    }

    public void setData(String title, String audioText, boolean liked) {
        // Uses ic_like when liked and live_icon_unfocus otherwise. Any exception is logged through
        // VideoLog, and the title is then left unset if the icon step threw.
        try {
            binding.ivLike.setImageDrawable(liked ? AppCompatResources.getDrawable(getContext(), R.mipmap.ic_like) : AppCompatResources.getDrawable(getContext(), R.mipmap.live_icon_unfocus));
            binding.tvTitle.setText(title);
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
    }

    /**
     * Same icon choice as setData but without the try/catch, so a failure here reaches the caller.
     */
    public void setLiked(boolean liked) {
        binding.ivLike.setImageDrawable(liked ? AppCompatResources.getDrawable(getContext(), R.mipmap.ic_like) : AppCompatResources.getDrawable(getContext(), R.mipmap.live_icon_unfocus));
    }
}
