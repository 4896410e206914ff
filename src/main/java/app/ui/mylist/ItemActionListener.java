/*
 * Handles events for the fragment's 4-column grid of saved items. Click and focus go to
 * ItemEventDefaults. A long click opens a confirm prompt whose RemoveItemAction calls removeAt
 * with the pressed position. Key presses are filtered by grid position. The class reads and writes
 * the fragment's items, adapter, focusPosition and activityListener directly, so initListeners
 * must have set them before events arrive.
 */
package app.ui.mylist;

import android.view.KeyEvent;
import android.view.View;

import callback.FocusCallback;
import listener.ItemEventDefaults;
import listener.ItemEventListener;

import com.syvenor.utils.CommonUtils;
import com.syvenor.view.DialogHelper;

import xyz.netfly.R;

public class ItemActionListener implements ItemEventListener {
    public final MyListFragment fragment;

    public ItemActionListener(MyListFragment myListFragment) {
        this.fragment = myListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        ItemEventDefaults.onItemClick(this, view, position);
    }

    @Override
    public void onItemFocus(View view, int position) {
        ItemEventDefaults.onItemFocus(this, view, position);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        DialogHelper.showConfirmPrompt(this.fragment.requireActivity(), this.fragment.getString(R.string.remove_my_list), new RemoveItemAction(this, position));
    }

    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent keyEvent, int position) {
        // The grid is 4 columns wide, matching the fragment's layout manager. Back in the first
        // column saves the position, hands focus to the activity and consumes the key.
        if (position % 4 == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN && CommonUtils.isBackKey(keyCode)) {
            this.fragment.focusPosition = position;
            FocusCallback focusCallback = this.fragment.activityListener;
            if (focusCallback != null) {
                focusCallback.onFocusRequested();
            }
            return true;
        } else if (position == this.fragment.items.size() - 1 && keyEvent.getAction() == KeyEvent.ACTION_DOWN && CommonUtils.isForwardKey(keyCode)) {
            return true;
        } else {
            // Consumes DPAD_DOWN on the last four indexes: with 10 items, positions 6 to 9.
            if (position >= this.fragment.items.size() - 4 && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true;
            }
            // In the top row, only the key-up of DPAD_DOWN is consumed; its key-down is left to
            // the grid.
            if (position < 4) {
                return keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            }
            return false;
        }
    }

    public final void removeAt(int position) {
        // The id is read before the list removal, since afterwards the index names a different
        // item.
        CommonUtils.removeFromMyList(this.fragment.items.get(position).getId());
        this.fragment.items.remove(position);
        this.fragment.adapter.notifyItemRemoved(position);
        // Items after the removed one shift down an index and are rebound, so their listeners
        // capture the new positions; this is skipped when the last item was removed.
        if (position != this.fragment.items.size()) {
            this.fragment.adapter.notifyItemRangeChanged(position, this.fragment.items.size());
        }
    }
}
