package cd;

import android.app.Activity;

import com.syvenor.bean.SeriesBean;

import episode.EpisodeAdapter;
import hd.RecyclerAdapter;
import listener.OnItemClickListener;

import java.util.List;

/**
 * Episode rows of the TV episode picker (SelectActivity): the season dialog's rows, with clicks
 * going to an OnItemClickListener.
 */
public class SeriesAdapter extends EpisodeAdapter {

    public SeriesAdapter(List<SeriesBean> episodes, Activity activity) {
        super(episodes, activity);
    }

    public void setCurrentIndex(int index) {
        setSelectedPosition(index);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemListener(RecyclerAdapter.forward(listener));
    }
}
