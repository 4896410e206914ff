/*
 * Shows a remote image inside a frame, with an optional shimmer placeholder beneath it while
 * loading. initViews builds one ShapeableImageView, one placeholder and one set of Glide options.
 * Each loadImage call first removes all of the frame's children and then re-adds those same stored
 * views, so they are reused across loads. loadImage runs a Glide request for the converted URL
 * with a low-priority 92dp thumbnail, and its listener removes views when the request finishes or
 * fails. setImage and setImageNoBg choose the corner radius, shimmer and scale type, while
 * setImageResource and setShimmerImage replace the frame's content directly.
 */
package com.syvenor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DimenUtils;

import app.binding.PlaceHolderBinding;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import model.LogoModel;

public class CustomImageView extends FrameLayout {

    public ShapeableImageView imageView;
    public PlaceHolderBinding shimmerBinding;
    /**
     * Shared across loads. setImage with a positive width and height stores an override size here,
     * and that size then applies to every later load through loadImage.
     */
    public RequestOptions requestOptions;
    /**
     * Only setImageNoBg assigns it and nothing clears it, so once set it is also told about
     * failures of later setImage loads.
     */
    public LoadListener loadListener;

    public CustomImageView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this. The placeholder is inflated without being attached, so
     * loadImage decides whether to add it.
     */
    public final void initViews(Context context) {
        imageView = new ShapeableImageView(context);
        shimmerBinding = PlaceHolderBinding.inflate(LayoutInflater.from(context),this,false);
        // The memory cache stays on, and DiskCacheStrategy.ALL keeps both the fetched data and the
        // decoded result on disk.
        requestOptions = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_RGB_565);
    }

    /**
     * Children go in a fixed order, placeholder first and image view second, because FrameLayout
     * draws later children on top. A null or empty url skips Glide and goes to removeShimmer.
     * cornerRadius is in pixels. A value of 0 or less leaves the image view with whatever shape
     * model an earlier call gave it.
     */
    public final void loadImage(String url,int cornerRadius,boolean addShimmer,ImageView.ScaleType scaleType){
        this.removeAllViews();
        if (addShimmer){
            this.addView(shimmerBinding.getRoot());
        }
        this.addView(imageView);

        if (url != null && !url.isEmpty()) {
            String posterUrl = CommonUtils.toPosterUrl(url);
            LogoModel logoModel = new LogoModel(posterUrl);
            // Clears the drawable from an earlier load so that the old picture is not shown while
            // the new request runs.
            imageView.setImageDrawable(null);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(scaleType);
            if (cornerRadius>0){
                ShapeAppearanceModel.Builder appearanceModelBuilder = new ShapeAppearanceModel.Builder()
                        .setAllCorners(CornerFamily.ROUNDED, cornerRadius);
                ShapeAppearanceModel shapeApperianceModel = appearanceModelBuilder.build();
                imageView.setShapeAppearanceModel(shapeApperianceModel);
            }
            RequestListener<Drawable> imageLoadListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    // On failure the shimmer animation stops and the image view is taken out,
                    // while the placeholder, if it was added, stays. Any listener is told
                    // afterwards.
                    removeShimmer();
                    if (loadListener!=null){
                        loadListener.onFailure();
                    }
                    // Returning false lets Glide go on with its usual failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    // Once the full drawable is ready, only the placeholder is removed and the
                    // image view keeps showing the result.
                    removeView(shimmerBinding.getRoot());
                     return false;
                }
            };
            // This is a plain text replacement: the segment "original" becomes "w92". A URL
            // without that segment is used unchanged, so the thumbnail requests the same address
            // as the main image.
            String smallSizeUrl = posterUrl.replace("original","w92");
            // The thumbnail is decoded at 92dp square with low priority, and only its source data
            // goes to the disk cache. It shows until the full image for logoModel arrives, and
            // dontAnimate makes that swap happen without a crossfade.
            Glide.with(imageView)
                    .load(logoModel)
                    .thumbnail(Glide
                            .with(imageView)
                            .load(smallSizeUrl)
                            .apply(new RequestOptions())
                            .format(DecodeFormat.PREFER_RGB_565)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .override(DimenUtils.dpToPx(92f), DimenUtils.dpToPx(92f))
                            .priority(Priority.LOW)
                    )
                    .apply(requestOptions)
                    .dontAnimate()
                    .listener(imageLoadListener)
                    .into(imageView);
        } else {
            removeShimmer();
        }
    }

    /**
     * The placeholder view stays attached here; only its shimmer animation stops, and the image
     * view is removed.
     */
    public final void removeShimmer() {
        shimmerBinding.shimmerViewContainer.hideShimmer();
        removeView(imageView);
    }

    public void setImage(String url){
        // Zero sizes skip the override, so the stored options are used as they are.
        setImage(url,0,0,0);
    }

    /**
     * The override applies only when both width and height are positive.
     */
    public void setImage(String url,int cornerRadius,int width,int height){
        if (width>0 && height>0){
            requestOptions = requestOptions.override(width,height);
        }

        loadImage(url,cornerRadius,true, ImageView.ScaleType.FIT_XY);
    }


    public ShapeableImageView getImageView(){
        return imageView;
    }

    /**
     * Loads without the placeholder. The listener passed in stays in the field for later loads as
     * well.
     */
    public void setImageNoBg(String url, ImageView.ScaleType scaleType, LoadListener loadListener){
        this.loadListener = loadListener;
        loadImage(url,0,false,scaleType);
    }


    /**
     * A new plain ImageView is created, not the shared one, so the corner shape and Glide options
     * do not apply to it. The next loadImage removes it along with the other children.
     */
    public void setImageResource(int res) {
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        this.addView(imageView);
        imageView.setImageResource(res);
    }

    /**
     * Only the placeholder is shown, and the image view stays detached until the next loadImage.
     */
    public void setShimmerImage() {
        removeAllViews();
        this.addView(shimmerBinding.getRoot());
    }

    public interface LoadListener{
        void onFailure();
    }
}
