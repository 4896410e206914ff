/*
 * Callback for the remove prompt opened by a long click. Confirm removes the item at the position
 * captured when the prompt was created, through ItemActionListener.removeAt. Cancel is handed to
 * ActionDefaults.
 */
package app.ui.mylist;

import listener.ActionDefaults;
import listener.DialogListener;

public final class RemoveItemAction implements DialogListener {
    public final ItemActionListener listener;
    /**
     * Fixed when the prompt opens and not updated if the list changes before confirm.
     */
    public final int position;

    public RemoveItemAction(ItemActionListener itemActionListener, int position) {
        this.listener = itemActionListener;
        this.position = position;
    }

    @Override
    public void onCancel() {
        ActionDefaults.onCancel(this);
    }

    @Override
    public final void onConfirm() {
        this.listener.removeAt(this.position);
    }
}
