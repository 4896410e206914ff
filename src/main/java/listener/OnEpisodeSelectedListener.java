package listener;

import com.syvenor.bean.SeriesBean;

import java.util.List;

/**
 * Answer of the episode picker: the episode list and the chosen index in it.
 */
public interface OnEpisodeSelectedListener {
    void onEpisodeSelected(List<SeriesBean> episodes, int index);
}
