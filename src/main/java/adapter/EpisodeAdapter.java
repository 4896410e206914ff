/*
 * Shows episode numbers from a raw list of SeriesBean items and marks watched episodes and the one
 * now playing. A row counts as watched when watchedIds contains its episode's video id, and the
 * play marker needs both selectedIndex and selectedSeason to match the row. setSelectedIndex and
 * setWatchedIds refresh the rows they affect. setSelectedSeason and setEpisodes only store the new
 * value, so a caller that changes either must notify the adapter.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemEpisodesNumberBinding;

import com.syvenor.bean.SeriesBean;
import com.syvenor.library_view.autosize.AutoSize;

import listener.OnItemClickListener;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public int selectedIndex = 0;
    public int selectedSeason = 0;
    /**
     * May be null, which the bind step treats as no episode being watched.
     */
    public List watchedIds;
    /**
     * Each element is cast to SeriesBean when its row is bound.
     */
    public List episodes;
    public OnItemClickListener listener;
    
    public EpisodeAdapter(List episodes, int selectedIndex, int selectedSeason, List watchedIds, Activity activity) {
        this.episodes = episodes;
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.selectedSeason = selectedSeason;
        this.watchedIds = watchedIds;
    }
    
    @Override
    public int getItemCount() {
        return episodes.size();
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEpisode((EpisodeViewHolder) holder, position);
    }
    
    public void bindEpisode(EpisodeViewHolder holder, final int position) {
        SeriesBean seriesBean = (SeriesBean) episodes.get(position);
        if (watchedIds != null && watchedIds.contains(seriesBean.getVideoId())) {
            holder.binding.ivDownload.setVisibility(View.VISIBLE);
        } else {
            holder.binding.ivDownload.setVisibility(View.GONE);
        }
        // Index and season must both match. With selectedIndex 2 and selectedSeason 1, row 2 shows
        // the marker only if its episode's season number is 1.
        holder.binding.ivPlayNow.setVisibility(selectedIndex == position && selectedSeason == seriesBean.getSeason_number() ? View.VISIBLE : View.GONE);
        holder.binding.tvEpisodes.setText("" + seriesBean.getEpisode_number());
        holder.binding.cvItemEpisodes.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });
        
    }
    
    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        ItemEpisodesNumberBinding binding = ItemEpisodesNumberBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new EpisodeViewHolder(binding);
    }
    
    /**
     * Rebinds only the old and the new row. Moving from 2 to 5 notifies rows 2 and 5, and passing
     * the current index notifies nothing.
     */
    public void setSelectedIndex(int position) {
        int i = selectedIndex;
        selectedIndex = position;
        if (i != position) {
            notifyItemChanged(i);
            notifyItemChanged(selectedIndex);
        }
    }
    
    public void setSelectedSeason(int selectedSeason) {
        this.selectedSeason = selectedSeason;
    }
    
    public void setWatchedIds(List watchedIds) {
        this.watchedIds = watchedIds;
        // Any row's watched mark may have changed, so every row is rebound.
        notifyDataSetChanged();
    }
    
    public void setEpisodes(List episodes) {
        this.episodes = episodes;
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    
    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public ItemEpisodesNumberBinding binding;
        
        public EpisodeViewHolder(ItemEpisodesNumberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
