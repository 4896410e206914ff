package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemSimilarBinding;

import com.bumptech.glide.Glide;
import com.syvenor.bean.VideoJoin;
import com.syvenor.library_view.autosize.AutoSize;
import com.syvenor.utils.CommonUtils;

import listener.OnItemClickListener;

import java.util.List;

import xyz.netfly.R;

/**
 * Poster grid of videos (the video page's similar row, a person's videos): poster, title and
 * rating. The list is shared with the caller, who notifies after changing it.
 */
public class CreditVideoAdapter extends RecyclerView.Adapter {

    public final List<VideoJoin> videos;
    public final Activity activity;
    public OnItemClickListener listener;

    public CreditVideoAdapter(List<VideoJoin> videos, Activity activity) {
        this.videos = videos;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideo((VideoViewHolder) holder, position);
    }

    public void bindVideo(VideoViewHolder holder, final int position) {
        holder.binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
        VideoJoin video = videos.get(position);
        Glide.with(holder.binding.ivItemSimilar)
                .load(CommonUtils.toPosterUrl(video.getVideoPic()))
                .placeholder(R.drawable.default_head)
                .into(holder.binding.ivItemSimilar);
        holder.binding.tvItemSimilarTitle.setText(video.getTitle());
        // The rating row shows only for a rated video.
        String rating = video.getVoteAverage();
        boolean rated = rating != null && !rating.isEmpty();
        holder.binding.llVideoRating.setVisibility(rated ? View.VISIBLE : View.GONE);
        holder.binding.tvVideoRating.setText(rated ? rating : "");
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        ItemSimilarBinding binding = ItemSimilarBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new VideoViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ItemSimilarBinding binding;

        public VideoViewHolder(ItemSimilarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
