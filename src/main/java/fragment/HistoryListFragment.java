package fragment;

import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryFragment;
import app.history.RecordAdapter;
import callback.FeaturedCallback;
import listener.HistoryListener;

/**
 * One list (series or movie records, chosen by the "type" argument) of the old history screen
 * (ui/history/HistoryActivity): the history page's list, with the screen's edit mode and focus.
 */
public class HistoryListFragment extends HistoryFragment {
    public HistoryListener historyListener;

    /**
     * Leaving the list upwards hands the focus back to the screen's current tab.
     */
    public void setListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
        setListener(new FeaturedCallback() {
            @Override
            public void requestTopFocus() {
                historyListener.restoreFocus();
            }
        });
    }

    /**
     * In edit mode a click on a card removes it instead of playing it.
     */
    public void setEditMode(boolean editMode) {
        deleteMode = editMode;
        if (binding == null) {
            return;
        }
        for (RecyclerView list : new RecyclerView[]{binding.liveList, binding.recordList}) {
            if (list.getAdapter() instanceof RecordAdapter) {
                ((RecordAdapter) list.getAdapter()).editMode = editMode;
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
