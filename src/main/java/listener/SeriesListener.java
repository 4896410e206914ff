package listener;

import com.syvenor.bean.SeriesBean;

import java.util.List;

/**
 * Answer of the season/episode dialog: the episode list shown and the chosen episode, or onCancel.
 */
public interface SeriesListener {
    void onSeriesSelected(List<SeriesBean> list, SeriesBean selected);

    default void onCancel() {
    }
}
