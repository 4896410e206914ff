/*
 * Handles item events for the recent-records row, reading and changing RecommendFragment's
 * records, header and bindings directly. A click finds the stored entry with the same id, from the
 * view model's recordEntities for type 2 or from liveHistories otherwise, and starts either video
 * playback or a live channel. A long click opens a confirm prompt whose RemoveConfirmAction calls
 * back into removeRecord. Key and focus callbacks move D-pad focus to the menu, the channel row or
 * the tag rows.
 */
package app.recommend;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listener.ItemEventListener;

import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.MainRecordBean;
import com.syvenor.record.entity.LiveHistory;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.view.DialogHelper;

import playrecord.PlayRecordManager;

import com.annimon.stream.Stream;

import xyz.netfly.R;

public class RecordClickListener implements ItemEventListener {
    public final RecommendFragment fragment;

    public RecordClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes fragment.records, the list RecordAdapter displays.
        MainRecordBean bean = (MainRecordBean) fragment.records.get(position);
        if (bean.getType() == 2) {
            final MainRecordBean bean2 = bean;
            // Matches by id; when no entity matches, the click does nothing.
            RecordEntity entity = Stream.of(fragment.viewModel.recordEntities)
                    .filter(e -> e.getId().intValue() == bean2.getId())
                    .findFirst()
                    .orElse(null);
            if (entity == null) return;
            // Playback receives the entity's stored play time, subtitle delay and hardware-decode
            // setting.
            CommonUtils.playVideo(fragment.requireActivity(), CommonUtils.selectDefaultSourceUrl(null), entity.getVideoId(), entity.getSeriesId(), entity.getPlayTime(), null, entity.getSubtitleDelay(), entity.getHardwareDecode());
        } else {
            final MainRecordBean bean3 = bean;
            LiveHistory hisEntity = Stream.of(fragment.viewModel.liveHistories)
                    .filter(e -> e.getId().intValue() == bean3.getId())
                    .findFirst()
                    .orElse(null);
            if (hisEntity == null) return;
            // Rebuilds a channel bean from the history fields and passes -2 unchanged as the
            // category argument.
            LiveChannelBean channelBean = new LiveChannelBean();
            channelBean.setId(hisEntity.getChannelId());
            channelBean.setCategoryId(hisEntity.getGroupId());
            channelBean.setName(hisEntity.getTvgName());
            channelBean.setLogo(hisEntity.getTvgLogo());
            channelBean.setTurboUrl(hisEntity.getUrl());
            channelBean.setExtra(hisEntity.getExtra());
            CommonUtils.playLiveChannel(fragment.requireActivity(), channelBean, -2);
        }
    }

    @Override
    public void onItemFocus(View view, int position) {
        // Focusing a record resets the channel row to its first item and scrolls the card into
        // view.
        if (!fragment.liveChannels.isEmpty()) {
            fragment.header.rvTopChannel.smoothScrollToPosition(0);
        }
        CommonUtils.scrollToViewWhenReady(fragment.binding.nestedScroll, view);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        MainRecordBean bean = (MainRecordBean) fragment.records.get(position);
        // The bean and position are captured now and used later, when the prompt is confirmed.
        DialogHelper.showConfirmPrompt(fragment.requireActivity(), fragment.getString(R.string.remove_recent), new RemoveConfirmAction(this, bean, position));
    }

    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        // Back on the first card saves it for later refocus and is consumed even with no activity
        // listener.
        if (position == 0 && CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.focusedView = view;
            if (fragment.activityListener != null) {
                fragment.activityListener.requestMenuFocus();
            }
            return true;
        }
        // Down prefers the first channel card, otherwise the first tag row, and is consumed either
        // way.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!fragment.liveChannels.isEmpty()) {
                RecyclerView.LayoutManager layoutManager = fragment.header.rvTopChannel.getLayoutManager();
                View firstChild = layoutManager.findViewByPosition(0);
                if (firstChild != null) {
                    firstChild.requestFocus();
                }
            } else {
                RecyclerView.LayoutManager layoutManager2 = fragment.binding.recommendList.getLayoutManager();
                View firstChild2 = layoutManager2.findViewByPosition(0);
                if (firstChild2 != null) {
                    firstChild2.requestFocus();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Deletes the stored entry by type, then updates the list and adapter. For example, with 4
     * records, removing position 1 leaves 3 and rebinds range (1, 2); removing position 3 leaves
     * size 3 equal to position, so no range change is sent.
     */
    public final void removeRecord(MainRecordBean bean, int position) {
        if (bean.getType() == 2) {
            PlayRecordManager.getInstance(fragment.requireActivity()).removeRecord(bean.getId());
        } else {
            PlayRecordManager.getInstance(fragment.requireActivity()).removeHistory(bean.getId());
        }
        fragment.records.remove(position);
        fragment.recordAdapter.notifyItemRemoved(position);
        if (position != fragment.records.size()) {
            fragment.recordAdapter.notifyItemRangeChanged(position, fragment.records.size() - position);
        }
        // Once the last record is removed, the section is hidden and focus moves to the banner.
        if (fragment.records.isEmpty()) {
            fragment.header.tvRecently.setVisibility(View.GONE);
            fragment.header.rvRecent.setVisibility(View.GONE);
            fragment.header.flContent.requestFocus();
        }
    }

}
