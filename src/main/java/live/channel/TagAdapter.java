/*
 * Binds category rows for a vertical RecyclerView, where each row holds its own horizontal
 * RecyclerView of channel cards served by a new ChannelCardAdapter. Adapter positions are the tags
 * list plus an optional header view at the start and an optional footer view at the end, so row
 * indexes shift by one when a header is set. While loading is true, bindChannelList binds every
 * row from the first tag's cards; otherwise onBindViewHolder binds each row's own title and cards.
 * Card key events are handled here at the row ends and then passed to keyListener with the row's
 * current adapter position, and clicks start playback through CommonUtils.playLiveChannel.
 */
package live.channel;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.ItemEventListener;
import listener.TagClickListener;
import listener.TagKeyListener;

import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.TagLive;
import com.syvenor.library_view.autosize.AutoSize;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.view.HorizontalSpaceDecoration;

import app.binding.ItemTagVideoBinding;
import app.recommend.ChannelCardAdapter;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, build card adapters and start playback.
     */
    public final Activity context;
    /**
     * The caller's list, kept by reference. The caller changes it and must send the matching
     * notify call.
     */
    public final List<TagLive> tags;
    public TagClickListener itemClickListener;
    /**
     * When non-null, it takes the last adapter position.
     */
    public View footerView;
    /**
     * When non-null, it takes position 0 and shifts every row by one.
     */
    public View headerView;
    /**
     * Chooses the placeholder binding path in onBindViewHolder.
     */
    public boolean loading = false;
    public TagKeyListener keyListener;

    /**
     * getItemViewType returns these view types, and onCreateViewHolder uses them to pick a holder.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    public TagAdapter(Activity context, List<TagLive> tags) {
        this.context = context;
        this.tags = tags;
    }

    /**
     * Notifies one insertion at the footer's position. With 5 tags and no header that is position
     * 5, giving 6 items; with a header it is position 6.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(headerView != null ? tags.size() + 1 : tags.size());
    }

    public void setKeyListener(TagKeyListener onKeyListener) {
        this.keyListener = onKeyListener;
    }

    /**
     * Every row changes its binding path, so the whole list is refreshed.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 5 tags with a footer and no header give 6.
        int count = tags.size();
        if (headerView != null) count += 1;
        if (footerView != null) count += 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first. With a header, a footer and no tags, position 0 is the
        // header and position 1 is the footer.
        if (headerView != null && position == 0) return VIEW_TYPE_HEADER;
        if (footerView != null && position == getItemCount() - 1) return VIEW_TYPE_FOOTER;
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap ready-made views and need no binding.
        if (holder instanceof HeaderViewHolder) return;
        if (holder instanceof FooterViewHolder) return;

        // Turns the adapter position into an index into tags.
        if (headerView != null) position--;

        if (loading) {
            bindChannelList(holder, position);
        } else {
            ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
            // Real rows hide the placeholder title image and show the tag's title.
            channelHolder.binding.tagTitleImage.setVisibility(View.GONE);
            channelHolder.binding.tvTagTitle.setText(tags.get(position).getTagTitle());
            channelHolder.binding.rvTagVideos.setItemAnimator(null); // 关闭item刷新动画
            channelHolder.binding.rvTagVideos.setSelectedItemAtCentered(true);

            HorizontalSpaceDecoration itemDecoration = new HorizontalSpaceDecoration(AppUtils.dpToPx(6.0F), AppUtils.dpToPx(68.0F), AppUtils.dpToPx(68.0F));
            // Holders are reused, so the spacing decoration is added only when the inner list has
            // none; adding it on each bind would stack the spacing. A new decoration object is
            // still created on each bind.
            if (channelHolder.binding.rvTagVideos.getItemDecorationCount() == 0) {
                channelHolder.binding.rvTagVideos.addItemDecoration(itemDecoration);
            }

            // Each bind gives the inner list a new card adapter over this tag's video list,
            // replacing any adapter set by an earlier bind of the holder.
            ChannelCardAdapter adapter = new ChannelCardAdapter(tags.get(position).getVideoList(), context);
            channelHolder.binding.rvTagVideos.setAdapter(adapter);
            // The row index is captured at bind time for clicks and selection, while key
            // forwarding asks the holder for its current position.
            int tagPosition = position;

            adapter.setItemListener(new ItemEventListener() {
                @Override
                public boolean onItemKey(View view, int keyCode, KeyEvent event, int itemPosition) {
                    // 上下切换分类时回到第一个频道
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        channelHolder.binding.rvTagVideos.scrollToPosition(0);
                    }
                    // 焦点在最后一个频道时消费向前的按键
                    if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN
                            && itemPosition == tags.get(tagPosition).getVideoList().size() - 1) {
                        // In a row of 7 cards this fires on index 6, so forward key-downs can't
                        // move focus past the row's end.
                        return true;
                    }
                    // 其余按键交给外部统一处理
                    if (keyListener != null) {
                        // The position passed is the outer adapter position with the header
                        // counted, so LiveFragment's tagCardPosition 0 means the first adapter
                        // item.
                        return keyListener.onKey(view, keyCode, event, holder.getBindingAdapterPosition(), itemPosition);
                    }
                    return false;
                }

                @Override
                public void onItemClick(View view, int itemPosition) {
                    ItemEventListener.super.onItemClick(view, itemPosition);
                    // Cards in real rows are cast to LiveChannelBean.
                    LiveChannelBean bean = (LiveChannelBean) tags.get(tagPosition).getVideoList().get(itemPosition);
                    int categoryId = bean.getCategoryId();
                    // 收藏和最近观看使用各自的标签 id
                    if (tags.get(tagPosition).getTagId() == -1) {
                        categoryId = -1;
                    } else if (tags.get(tagPosition).getTagId() == -2) {
                        categoryId = -2;
                    }
                    CommonUtils.playLiveChannel(context, bean, categoryId);
                }

                @Override
                public void onItemSelected(View view, int itemPosition) {
                    if (itemClickListener != null) {
                        // Reports the bind-time row index together with the inner list and the
                        // selected card's view.
                        itemClickListener.onTagItemSelected(tagPosition, channelHolder.binding.rvTagVideos, itemPosition, view);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Called before each holder is created, ahead of any inflation.
        AutoSize.autoConvertDensityOfGlobal(context);
        if (viewType == VIEW_TYPE_HEADER) {
            // Each header or footer holder wraps the same View instance held in the field.
            return new HeaderViewHolder(headerView);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        }
        return new ChannelViewHolder(ItemTagVideoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Placeholder binding: it clears the title, shows tagTitleImage instead and uses the first
     * tag's card list for every row. fillPlaceholders makes all rows alike, each with seven null
     * entries. position is the header-adjusted index from onBindViewHolder.
     */
    public final void bindChannelList(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder channelHolder = ((ChannelViewHolder) holder);
        channelHolder.binding.tvTagTitle.setText("");
        channelHolder.binding.tagTitleImage.setVisibility(View.VISIBLE);
        channelHolder.binding.rvTagVideos.setItemAnimator(null); // 关闭item刷新动画

        HorizontalSpaceDecoration itemDecoration = new HorizontalSpaceDecoration(AppUtils.dpToPx(6.0F), AppUtils.dpToPx(68.0F), AppUtils.dpToPx(68.0F));
        if (channelHolder.binding.rvTagVideos.getItemDecorationCount() == 0) {
            channelHolder.binding.rvTagVideos.addItemDecoration(itemDecoration);
        }

        ChannelCardAdapter adapter = new ChannelCardAdapter(tags.get(0).getVideoList(), context);
        channelHolder.binding.rvTagVideos.setAdapter(adapter);

        adapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemSelected(View view, int i) {
                if (itemClickListener != null) {
                    itemClickListener.onTagItemSelected(position, channelHolder.binding.rvTagVideos, i, view);
                }
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int itemPosition) {
                // 上下切换分类时回到第一个频道
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position != tags.size() - 1) {
                    channelHolder.binding.rvTagVideos.scrollToPosition(0);
                }
                // 焦点在最后一个频道时消费向前的按键
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && itemPosition == tags.get(0).getVideoList().size() - 1) {
                    return true;
                }
                // 最后一个分类中消费向下的按键
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && position == tags.size() - 1) {
                    // Example: with 3 placeholder rows, a DPAD_DOWN key-down is consumed in row
                    // index 2, the last one.
                    return true;
                }
                // 其余按键交给外部统一处理
                if (keyListener != null) {
                    return keyListener.onKey(view, keyCode, event, holder.getBindingAdapterPosition(), itemPosition);
                }
                return false;
            }
        });
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the generated binding so the bind code can reach the title, the title image and the
     * inner list.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ItemTagVideoBinding binding;

        public ChannelViewHolder(@NonNull ItemTagVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
