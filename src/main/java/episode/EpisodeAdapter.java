package episode;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PlayerEpisodeItemBinding;

import base.SingleTypeAdapter;

import com.syvenor.bean.SeriesBean;

import java.util.List;

import xyz.netfly.R;

/**
 * Episode rows of the player's season dialog: number, title, watched progress, and a playing
 * mark on the selected (current) episode.
 */
public class EpisodeAdapter extends SingleTypeAdapter<SeriesBean, PlayerEpisodeItemBinding> {
    // Row of the episode playing now; RecyclerView.NO_POSITION (-1) when it is not in this season.
    public int selectedPosition = RecyclerView.NO_POSITION;

    public EpisodeAdapter(List<SeriesBean> episodes, Activity activity) {
        super(episodes, activity);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public PlayerEpisodeItemBinding createBinding(ViewGroup parent) {
        return PlayerEpisodeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void bindItem(PlayerEpisodeItemBinding binding, SeriesBean item, int position) {
        boolean playing = position == selectedPosition;
        binding.tvVideoOrder.setText(String.valueOf(item.getEpisode_number()));
        binding.tvVideoTitle.setText(item.getName());
        binding.tvVideoTitle.setTextColor(ContextCompat.getColor(activity, playing ? R.color.main_color : R.color.white));
        // Progress is the watched share in percent; rows never watched hide the bar.
        binding.pbVideoProgress.setProgress(item.getProgress());
        binding.pbVideoProgress.setVisibility(item.getProgress() > 0 ? View.VISIBLE : View.GONE);
        binding.ivPlaying.setVisibility(playing ? View.VISIBLE : View.GONE);
    }
}
