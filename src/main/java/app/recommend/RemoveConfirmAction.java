/*
 * Confirm handler for the remove-recent prompt: it keeps the record and position captured at long
 * click and, on confirm, passes them to RecordClickListener.removeRecord.
 */
package app.recommend;

import listener.DialogListener;

import com.syvenor.bean.MainRecordBean;

public final class RemoveConfirmAction implements DialogListener {
    public final RecordClickListener owner;
    public final MainRecordBean bean;
    public final int position;

    public RemoveConfirmAction(RecordClickListener owner, MainRecordBean bean, int position) {
        this.owner = owner;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final void onConfirm() {
        owner.removeRecord(bean, position);
    }

}
