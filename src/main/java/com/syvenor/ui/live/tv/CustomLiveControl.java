/*
 * Inflates a live-TV control overlay into this frame and hands its buttons, channel list and
 * labels to a caller that wires up behaviour. The constructor inflates the binding first and then
 * applies device-based focus rules, and every getter returns a view from that binding. setData
 * fills in the channel name, a circular icon and the like state. show and hide slide the inner
 * control layout in and out, and hide waits until its slide-out ends before setting GONE. The
 * set*Text methods ignore null or empty input and keep the previous label.
 */
package com.syvenor.ui.live.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;

import androidx.appcompat.content.res.AppCompatResources;

import app.binding.ViewControlLiveBinding;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import xyz.netfly.R;

public class CustomLiveControl extends FrameLayout {
    /**
     * Attached to this frame at inflation; public, so callers can reach views beyond the getters.
     */
    public final ViewControlLiveBinding binding;

    public CustomLiveControl(Context context) {
        this(context, null);
    }

    public CustomLiveControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLiveControl(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before applyButtonVisibility, which reads the buttons through this binding.
        binding = ViewControlLiveBinding.inflate(LayoutInflater.from(context), this,
                true);
        applyButtonVisibility();
    }

    /**
     * On tablets, passes the like, audio, quality, EPG and subtitle buttons to
     * CommonUtils.disableFocus; on other devices it changes nothing.
     */
    public final void applyButtonVisibility() {
        DeviceTypeDetector detector = DeviceTypeDetector.getInstance();
        if (detector.isTablet) {
            CommonUtils.disableFocus(getBtnLike());
            CommonUtils.disableFocus(getBtnAudio());
            CommonUtils.disableFocus(getBtnQuality());
            CommonUtils.disableFocus(getBtnEpg());
            CommonUtils.disableFocus(getBtnSubtitle());
        }
    }

    public void setData(String channelName, String iconUrl, boolean isLiked) {
        // Liked shows ic_like, otherwise live_icon_unfocus; setLiked makes the same choice.
        binding.ivLike.setImageDrawable(isLiked ?
                AppCompatResources.getDrawable(getContext(), R.mipmap.ic_like) :
                AppCompatResources.getDrawable(getContext(), R.mipmap.live_icon_unfocus));
        binding.tvControllerChannelName.setText(channelName);
        // The request is tied to the icon view, so it follows that view's lifecycle; the image is
        // circle-cropped before display.
        Glide.with(binding.ivChannelIcon)
                .load(iconUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleCrop())
                .into(binding.ivChannelIcon);
    }

    public void show() {
        // The frame becomes visible before the animation starts, so the slide-in is seen; only
        // layoutControl slides.
        setVisibility(VISIBLE);
        Animation slideUp = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_in_from_bottom);
        binding.layoutControl.startAnimation(slideUp);
    }

    public void hide() {
        Animation slideDown = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_out_to_bottom);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The frame hides only after the slide-out completes; hiding earlier would cut the
                // animation off.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.layoutControl.startAnimation(slideDown);
    }

    public ImageView getIvBack() {
        return binding.ivBack;
    }

    public LinearLayout getBtnLike() {
        return binding.llFavorite;
    }

    public LinearLayout getBtnSubtitle() {
        return binding.llSubtitle;
    }

    public LinearLayout getBtnAudio() {
        return binding.llAudio;
    }

    public LinearLayout getBtnQuality() {
        return binding.llQuality;
    }

    public LinearLayout getBtnEpg() {
        return binding.llEpg;
    }

    /**
     * Returns the rvLiveList view from the binding.
     */
    public TvRecyclerView getRvEpg() {
        return binding.rvLiveList;
    }

    public void setQualityText(String quality) {
        // Null or empty input leaves the label as it was, e.g. after "HD", a call with "" still
        // shows "HD".
        if(quality != null && !quality.isEmpty()) {
            binding.tvQuality.setText(quality);
        }
    }

    public void setSubtitleText(String subtitle) {
        if(subtitle != null && !subtitle.isEmpty()) {
            binding.tvSubtitle.setText(subtitle);
        }
    }

    public void setAudioText(String audio) {
        if(audio != null && !audio.isEmpty()) {
            binding.tvAudio.setText(audio);
        }
    }

    public void setLiked(boolean isLiked) {
        binding.ivLike.setImageDrawable(isLiked ?
                AppCompatResources.getDrawable(getContext(), R.mipmap.ic_like) :
                AppCompatResources.getDrawable(getContext(), R.mipmap.live_icon_unfocus));
    }
}
