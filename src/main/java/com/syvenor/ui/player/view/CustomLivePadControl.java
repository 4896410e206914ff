/*
 * Builds the pad-style live control overlay, made of a top bar, a bottom bar and previous/next
 * side buttons, with getters for each control and setters for the like icon, channel name and
 * track labels. At construction the bars and side buttons start INVISIBLE and the option buttons
 * go through CommonUtils.hideView, after which menu and ratio are set back to VISIBLE.
 * showAllWithAnimation and hideAllWithAnimation post one slide per piece. Each slide-out moves its
 * view off by its own width or height over 200 ms and then sets it GONE. Each slide-in first jumps
 * to that offset, then animates back to zero.
 */
package com.syvenor.ui.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvenor.utils.CommonUtils;

import g.a_2;

import databinding.LivePadControlBinding;

import xyz.netfly.R;

public class CustomLivePadControl extends FrameLayout {

    public CustomLivePadControl(Context context) {
        this(context, null);
    }

    public CustomLivePadControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /* 布局实例 */
    public final LivePadControlBinding binding;

    /**
     * The binding must exist before resetButtonsHidden runs, because that method reaches every
     * view through it.
     */
    public CustomLivePadControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 膨胀布局
        binding = LivePadControlBinding.inflate(LayoutInflater.from(context), this, true);

        resetButtonsHidden();
    }

    public LinearLayout getBtnAudio() {
        return binding.btnAudio;
    }

    public LinearLayout getBtnEpg() {
        return binding.btnEpg;
    }

    public ImageView getBtnFeedback() {
        return binding.btnFeedback;
    }

    public LinearLayout getBtnLike() {
        return binding.btnLike;
    }

    public LinearLayout getBtnMenu() {
        return binding.btnMenu;
    }

    public ImageView getBtnNext() {
        return binding.btnNext;
    }

    public ImageView getBtnPreview() {
        return binding.btnPreview;
    }

    public LinearLayout getBtnQuality() {
        return binding.btnQuality;
    }

    public LinearLayout getBtnSubtitle() {
        return binding.btnSubtitle;
    }

    public ImageView getIvBack() {
        return binding.ivBack;
    }

    public LinearLayout getRatio() {
        return binding.btnRatio;
    }

    public TextView getRatioText() {
        return binding.tvRatio;
    }

    public void setAudioText(String text) {
        if (text != null && !text.isEmpty()) {
            binding.tvAudio.setText(text);
        }
    }

    public void setData(String channelName, String title, boolean isLike) {
        // Any exception while setting the icon or name is printed and swallowed, so the caller
        // sees no failure; no logo is loaded here.
        try {
            binding.ivLike.setImageDrawable(isLike ? a_2.getDrawable(getContext(), R.mipmap.ic_like) : a_2.getDrawable(getContext(), R.mipmap.live_icon_unfocus));
            binding.tvName.setText(channelName);

        }catch (Exception e) {
            e.printStackTrace();
        }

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

    public final void resetButtonsHidden() {
        // 初始化：全部隐藏
        binding.bottomBar.setVisibility(INVISIBLE);
        binding.topBar.setVisibility(INVISIBLE);
        binding.btnPreview.setVisibility(INVISIBLE);
        binding.btnNext.setVisibility(INVISIBLE);

        // These option buttons go through the helper unconditionally, with no mode flag checked.
        CommonUtils.hideView(getBtnLike());
        CommonUtils.hideView(getBtnAudio());
        CommonUtils.hideView(getBtnQuality());
        CommonUtils.hideView(getBtnEpg());
        CommonUtils.hideView(getBtnSubtitle());
        CommonUtils.hideView(getBtnMenu());
        CommonUtils.hideView(getRatio());

        // Menu and ratio pass through hideView above and are then set VISIBLE, so these two end
        // visible while the other five stay as the helper left them.
        getBtnMenu().setVisibility(VISIBLE);
        getRatio().setVisibility(VISIBLE);
    }

    public void showAllWithAnimation() {
        // Posting defers each slide to a later pass of the UI thread's queue, so the width or
        // height it reads for the start offset is taken then rather than at call time.
        binding.bottomBar.post(this::slideInBottomBar);
        binding.topBar.post(this::slideInTopBar);
        binding.btnPreview.post(this::slideInLeftPanel);
        binding.btnNext.post(this::slideInRightPanel);
    }

    public void hideAllWithAnimation() {
        binding.bottomBar.post(this::slideOutBottomBar);
        binding.topBar.post(this::slideOutTopBar);
        binding.btnPreview.post(this::slideOutLeftPanel);
        binding.btnNext.post(this::slideOutRightPanel);
    }

    // 动画与隐藏方法

    public final void hideRightPanel() {
        binding.btnNext.setVisibility(View.GONE);
    }

    public final void slideOutRightPanel() {
        // A positive width pushes the button right past its own edge; a 120 px button ends at
        // translationX 120 and is then set GONE.
        binding.btnNext.animate().translationX(binding.btnNext.getWidth())
                .setDuration(200)
                .withEndAction(this::hideRightPanel)
                .start();
    }

    public final void hideBottomBar() {
        binding.bottomBar.setVisibility(View.GONE);
    }

    public final void slideOutBottomBar() {
        // The bottom bar moves down by its full height; a 60 px bar ends at translationY 60 before
        // hideBottomBar runs.
        binding.bottomBar.animate().translationY(binding.bottomBar.getHeight())
                .setDuration(200)
                .withEndAction(this::hideBottomBar)
                .start();
    }

    public final void hideTopBar() {
        binding.topBar.setVisibility(View.GONE);
    }

    public final void slideOutTopBar() {
        // The negative height moves the top bar up; a 60 px bar ends at translationY -60 before
        // being set GONE.
        binding.topBar.animate().translationY(-binding.topBar.getHeight())
                .setDuration(200)
                .withEndAction(this::hideTopBar)
                .start();
    }

    public final void hideLeftPanel() {
        binding.btnPreview.setVisibility(View.GONE);
    }

    public final void slideOutLeftPanel() {
        // The left button leaves to the left by its own width, the mirror of the right button.
        binding.btnPreview.animate().translationX(-binding.btnPreview.getWidth())
                .setDuration(200)
                .withEndAction(this::hideLeftPanel)
                .start();
    }

    public final void slideInBottomBar() {
        // The translation is set to the hidden offset before VISIBLE, so the bar appears one
        // height below its place and slides up to 0 over 200 ms instead of showing in place first.
        binding.bottomBar.setTranslationY(binding.bottomBar.getHeight());
        binding.bottomBar.setVisibility(View.VISIBLE);
        binding.bottomBar.animate().translationY(0).setDuration(200).start();
    }

    public final void slideInTopBar() {
        // Mirror of the bottom bar: starts at minus its height and slides down to 0.
        binding.topBar.setTranslationY(-binding.topBar.getHeight());
        binding.topBar.setVisibility(View.VISIBLE);
        binding.topBar.animate().translationY(0).setDuration(200).start();
    }

    public final void slideInLeftPanel() {
        // The left button enters from the left and the right one from the right, matching the
        // directions used when sliding out.
        binding.btnPreview.setTranslationX(-binding.btnPreview.getWidth());
        binding.btnPreview.setVisibility(View.VISIBLE);
        binding.btnPreview.animate().translationX(0).setDuration(200).start();
    }

    public final void slideInRightPanel() {
        binding.btnNext.setTranslationX(binding.btnNext.getWidth());
        binding.btnNext.setVisibility(View.VISIBLE);
        binding.btnNext.animate().translationX(0).setDuration(200).start();
    }
}
