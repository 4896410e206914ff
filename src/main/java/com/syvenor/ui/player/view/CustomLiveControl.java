/*
 * Builds the live-channel control overlay by inflating its layout into itself. Callers reach the
 * layout's buttons and EPG list through getters, and setters fill the channel name, like icon,
 * logo and audio, quality and subtitle labels. The simple-mode check runs once at construction, so
 * a later change to that flag only applies if a caller calls updateButtonVisibility again. Showing
 * sets this view visible before sliding the inner container up. Hiding slides the container down
 * and sets GONE only when that animation ends.
 */
package com.syvenor.ui.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvenor.MyApplication;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.AppConfig;

import g.a_2;

import h5.v_2;

import databinding.LiveControlBinding;

import xyz.netfly.R;

public class CustomLiveControl extends FrameLayout {

    /* 布局实例 */
    public final LiveControlBinding binding;

    public CustomLiveControl(Context context) {
        this(context, null);
    }

    public CustomLiveControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the binding is always inflated and attached to this
     * view (attachToRoot true) before the visibility check reads its buttons through it.
     */
    public CustomLiveControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = LiveControlBinding.inflate(LayoutInflater.from(context), this, true);
        updateButtonVisibility(); // 控制按钮显示
    }

    public LinearLayout getBtnAudio() {
        return binding.btnAudio;
    }

    public LinearLayout getBtnEpg() {
        return binding.btnEpg;
    }

    public LinearLayout getBtnLike() {
        return binding.btnLike;
    }

    public LinearLayout getBtnQuality() {
        return binding.btnQuality;
    }

    public LinearLayout getBtnSubtitle() {
        return binding.btnSubtitle;
    }

    // 获取返回按钮
    public ImageView getIvBack() {
        return binding.ivBack;
    }

    public TvRecyclerView getRvEpg() {
        return binding.rvEpg;
    }

    public void setAudioText(String text) {
        // Null or empty text leaves the previous label in place rather than clearing it; quality
        // and subtitle follow the same rule.
        if (text != null && !text.isEmpty()) {
            binding.tvAudio.setText(text);
        }
    }


    public void setData(String channelName, String title, boolean isLike) {
        // isLike picks one of two drawables; setLiked makes the same choice so the icon can be
        // refreshed alone without touching the name or logo.
        binding.ivLike.setImageDrawable(isLike ? a_2.getDrawable(getContext(), R.mipmap.ic_like) : a_2.getDrawable(getContext(), R.mipmap.live_icon_unfocus));
        binding.tvName.setText(channelName);

        // The title argument is the load source for the logo image, and the Glide request is bound
        // to the application instance rather than to this view's context.
        Glide.with(MyApplication.getInstance()).load(title).diskCacheStrategy(DiskCacheStrategy.a).h0(new v_2()).into(binding.ivLogo);
    }

    public void setLiked(boolean liked) {
        binding.ivLike.setImageDrawable(liked ? a_2.getDrawable(getContext(), R.mipmap.ic_like) : a_2.getDrawable(getContext(), R.mipmap.live_icon_unfocus));
    }

    public void setQualityText(String text) {
        if (text != null && !text.isEmpty()) {
            binding.tvQuality.setText(text);
        }
    }

    public void setSubtitleText(String text) {
        if (text != null && !text.isEmpty()) {
            binding.tvSubtitle.setText(text);
        }
    }

    public final void updateButtonVisibility() {
        // When simple mode is off nothing is changed here, so every button keeps the visibility
        // the layout gave it.
        if (AppConfig.getInstance().simpleMode) {
            CommonUtils.hideView(getBtnLike());
            CommonUtils.hideView(getBtnAudio());
            CommonUtils.hideView(getBtnQuality());
            CommonUtils.hideView(getBtnEpg());
            CommonUtils.hideView(getBtnSubtitle());
        }
    }

    public void showWithSlideIn() {
        setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        // The animation runs on the inner container, while visibility is set on this whole view.
        binding.container.startAnimation(animation);
    }

    public void slideOutAndHide() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Visibility is cleared only from the end callback, so the container stays drawn
                // for the whole slide.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        binding.container.startAnimation(animation);
    }

}
