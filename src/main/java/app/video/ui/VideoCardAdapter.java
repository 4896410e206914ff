/*
 * Binds video cards through SingleTypeAdapter, sizing each poster from cardWidth with a fixed or
 * portrait ratio and showing the title, a rating badge and a new badge. A null item becomes a
 * shimmer placeholder with its focus and click listeners removed, so a recycled view does not keep
 * a previous card's handlers. Focus and click handlers are set on every bind and report to the
 * inherited listener. A click also calls CommonUtils.openVideoInfoFlagged with trackEnabled.
 */
package app.video.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import base.SingleTypeAdapter;
import app.binding.VideoCardBinding;

import com.syvenor.bean.VideoJoin;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.VideoLog;

import java.util.List;
import java.util.Locale;

import xyz.netfly.R;

public class VideoCardAdapter extends SingleTypeAdapter<VideoJoin, VideoCardBinding> {
    /**
     * In pixels as callers pass it (TagAdapter uses dpToPx(250)); it also sets the title width.
     */
    public final int cardWidth;
    public boolean portrait=false;
    public boolean trackEnabled=false;
    public VideoCardAdapter(Activity activity, List<VideoJoin> videoList, int cardWidth){
        super(videoList,activity);
        this.cardWidth=cardWidth;
    }
    /**
     * With stable ids, getItemId returns the position and focus is turned off with
     * setFocusEnabled(false); without them, focus is turned on.
     */
    public VideoCardAdapter(Activity activity, List<VideoJoin> videoList, int cardWidth, boolean hasStableIds,boolean portrait){
        super(videoList,activity,hasStableIds);
        this.cardWidth=cardWidth;
        if (hasStableIds){
            this.setHasStableIds(true);
        }
        if (hasStableIds){
            this.setFocusEnabled(false);
        }else{
            this.setFocusEnabled(true);
        }
        this.portrait=portrait;
    }


    /**
     * Because the id is the position, an item's id changes whenever items shift, so ids hold only
     * while the order stays fixed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public VideoCardBinding createBinding(ViewGroup parent) {
        return VideoCardBinding.inflate(LayoutInflater.from(activity),parent,false);
    }

    // updated within the last 48 hours
    public boolean isRecent(int unixTimestamp){
        // Multiplying by 1000L keeps the conversion from seconds to milliseconds in long
        // arithmetic; in int, any value above about 2,147,483 seconds would overflow.
        long timeStamp = unixTimestamp * 1000L;
        long currentTime = System.currentTimeMillis();
        return currentTime - timeStamp < 172800000L;
    }


    /**
     * On focus, the poster view rather than the card root is reported to the listener, the poster
     * gets an outline background and the card is scaled to 1.07. On blur, the background becomes
     * transparent and scaleViewUp is called.
     */
    public void onFocusChanged(VideoCardBinding binding,int position,View view,boolean b){
        binding.tvTitle.setSelected(b);
        if (b){
            if (listener!=null)listener.onItemFocus(binding.poster,position);
            binding.poster.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            CommonUtils.scaleViewTo(binding.getRoot(),1.07F);
        }else{
            binding.poster.setBackgroundColor(ContextCompat.getColor(activity,R.color.transparent));
            CommonUtils.scaleViewUp(binding.getRoot());
        }
    }

    public void onItemClicked(int position,VideoJoin join,View view){
        if (listener!=null)listener.onItemClick(view,position);
        CommonUtils.openVideoInfoFlagged(activity,join.getVideoId(),join.getSourceType(),trackEnabled);
    }

    public void setTrackEnabled(boolean trackEnable){
        trackEnabled=trackEnable;
    }
    @Override
    public void bindItem(VideoCardBinding binding, VideoJoin video, int position) {
        // Example: with cardWidth 300, the height is 450, or 169 in portrait after truncating
        // 169.4.
        double scaleRatio=1.5;
        if (portrait){
            scaleRatio=0.5647058823529412;
        }
        int cardHeight=(int) (cardWidth*scaleRatio);
        VideoJoin videoJoin=items.get(position);
        ViewGroup.LayoutParams posterParams=binding.poster.getLayoutParams();
        // Layout params are written only when they differ, which avoids a layout request on every
        // rebind.
        if (posterParams.width!=cardWidth || cardHeight!=posterParams.height ){
            posterParams.width=cardWidth;
            posterParams.height=cardHeight;
            binding.poster.setLayoutParams(posterParams);
        }

        // Returning here skips the title width, rating and badge steps, so those keep whatever the
        // recycled view showed before.
        if (videoJoin==null){
            binding.poster.setShimmerImage();
            binding.tvTitle.setText("");
            binding.getRoot().setOnFocusChangeListener(null);
            binding.getRoot().setOnClickListener(null);
            return;
        }
        ViewGroup.LayoutParams lp=binding.tvTitle.getLayoutParams();
        lp.width=cardWidth;
        binding.tvTitle.setLayoutParams(lp);
        // Without a picture, the root is sized to cardWidth by cardHeight plus 40dp. The cast
        // requires the root's params to be RecyclerView.LayoutParams.
        if (videoJoin.getVideoPic()==null || videoJoin.getVideoPic().isEmpty()){
            ViewGroup.MarginLayoutParams layoutParams= (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
            layoutParams.width=cardWidth;
            layoutParams.height= AppUtils.dpToPx(40.0F)+cardHeight;
            binding.getRoot().setLayoutParams(layoutParams);
        }

        // Only the "ar" locale switches both badges to the right-rounded shape; other locales keep
        // the layout's backgrounds.
        if ("ar".equals(AppConfig.getInstance().getLocale())){
            binding.ratingContainer.setBackgroundResource(R.drawable.shape_radius_rating_right);
            binding.newBadge.setBackgroundResource(R.drawable.shape_radius_rating_right);
        }
        // A non-numeric rating hides the badge and logs the error instead of failing the bind. A
        // valid one is shown with one decimal in the default locale, e.g. "7.25" becomes 7.3.
        if (videoJoin.getVoteAverage()!=null && !videoJoin.getVoteAverage().isEmpty()){
            try {
                double rating=Double.parseDouble(videoJoin.getVoteAverage());
                binding.ratingContainer.setVisibility(View.VISIBLE);
                binding.tvRating.setText(String.format(Locale.getDefault(),"%.1f",rating));
            } catch (NumberFormatException e) {
                binding.ratingContainer.setVisibility(View.GONE);
                VideoLog.logError(e.getMessage());
            }
        }else{
            binding.ratingContainer.setVisibility(View.GONE);
        }

        binding.tvTitle.setText(videoJoin.getTitle());
        binding.poster.setImage(videoJoin.getVideoPic(), AppUtils.dpToPx(12.0F),cardWidth,cardHeight);

        // Only items whose sourceType is 3 can show the new badge, and only when isRecent holds
        // for updatedAt.
        if (videoJoin.getSourceType()==3){
            if (isRecent(videoJoin.getUpdatedAt()))binding.newBadge.setVisibility(View.VISIBLE);
            else binding.newBadge.setVisibility(View.GONE);
        }else{
            binding.newBadge.setVisibility(View.GONE);
        }
        // The lambdas capture the position and videoJoin from this bind, so they report the
        // position as it was at the last bind.
        binding.getRoot().setOnFocusChangeListener((view, b) -> onFocusChanged(binding,position,view,b));
        binding.getRoot().setOnClickListener(view -> onItemClicked(position,videoJoin,view));
    }
}
