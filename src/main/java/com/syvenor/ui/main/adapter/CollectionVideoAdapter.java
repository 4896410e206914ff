/*
 * Feeds a vertical TV list in which each row shows one video collection's title and a horizontal
 * list of its videos, with an optional header view at position 0 and an optional loading footer at
 * the end. getItemViewType maps positions to types 0, 1 and 2, and onCreateViewHolder builds the
 * matching holder. onBindViewHolder gives each row its own HorizontalVideoAdapter, scroll listener
 * and key and click handling. When a row reaches its last video, by an idle scroll or a click,
 * loadPage asks ApiClient for the next page and appends unseen videos to the collection's own list
 * on the UI thread. Paging state per collection lives in pageInfoMap, so it outlives recycled
 * holders.
 */
package com.syvenor.ui.main.adapter;

import databinding.FooterBinding;
import databinding.ItemCollectionBinding;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.syvenor.api.ApiCallback;
import com.syvenor.api.ApiClient;
import com.syvenor.bean.PageInfo;
import com.syvenor.bean.VideoCollectionBean;
import com.syvenor.bean.VideoJoin;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.DensityUtils;
import com.syvenor.utils.AppConfig2;
import com.syvenor.view.autosize.AutoSize;
import com.syvenor.view.SpaceItemDecoration;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import listener.ItemClickListener;
import listener.ItemEventListener;
import listener.ItemKeyListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import holder.PlaceholderHolders;
import stream.ObjectQuery;

public class CollectionVideoAdapter extends RecyclerView.Adapter {
    /**
     * When true, content rows are bound by bindPlaceholder instead of real data; change it through
     * setPlaceholderMode so the list is rebound.
     */
    public boolean placeholderMode = false;
    public final Activity activity;
    public final List<VideoCollectionBean> collections;

    public CollectionVideoAdapter(Activity activity, List<VideoCollectionBean> collections) {
        this.activity = activity;
        this.collections = collections;
    }

    /**
     * Holder for one collection row; it keeps the scroll listener it was given so a later bind of
     * the same recycled holder can detach it first.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ItemCollectionBinding binding;
        public RecyclerView.OnScrollListener scrollListener;

        public VideoViewHolder(ItemCollectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Adds one extra position after the collections; toggle it only through setFooterLoading so
     * insert and remove notifications stay matched.
     */
    public boolean footerVisible = false;

    /**
     * Paging state keyed by collection id, not by row position, so it survives holder recycling
     * and rebinding; entries are created lazily by loadPage.
     */
    public final Map<String, PageInfo> pageInfoMap = new HashMap<>();

    public View headerView;

    public ItemKeyListener keyListener;
    public ItemClickListener itemClickListener;

    /**
     * The header takes position 0, so every collection row shifts down by one once it is set.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // Count is collections plus one for a header and one for a footer, e.g. 5 collections with
        // both shown gives 7.
        int base = collections.size();
        if (headerView != null) base += 1;
        if (footerVisible) base += 1;
        return base;
    }

    public final int getFooterPosition() {
        // Returns -1 when no footer is shown, which setFooterLoading uses as its "nothing to
        // remove" signal.
        if (!footerVisible) return -1;
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // footer 类型
        if (footerVisible && position == getItemCount() - 1) return 2;
        // The footer test runs first, so with both header and footer and no collections, position
        // 1 is the footer and position 0 the header.
        if (headerView != null && position == 0) return 0;
        return 1;
    }

    public void setFooterLoading(boolean show) {
        // Position is read before footerVisible changes, because clearing the flag shrinks
        // getItemCount and the footer index would be lost.
        int pos = getFooterPosition();
        if (show) {
            // Showing twice is ignored, so a repeated call never inserts a second footer.
            if (footerVisible) return;
            footerVisible = true;
            notifyItemInserted(getItemCount() - 1); // 插到最后
        } else {
            // Hiding when no footer is shown does nothing.
            if (pos == -1) return;
            notifyItemRemoved(pos);
            footerVisible = false;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 处理 Header
        if (holder instanceof PlaceholderHolders.HeaderHolder) {
            // header 已在 onCreateViewHolder 返回，不需初始化数据
            return;
        }
        // 处理 Footer
        if (holder instanceof PlaceholderHolders.FooterHolder) {
            // 加载更多，不绑定数据
            return;
        }

        if (placeholderMode) {
            bindPlaceholder(holder);
            return;
        }

        // --------- 真正数据项 ---------
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        // Maps an adapter position to a collection index; with a header, position 3 is collection
        // 2.
        int collectionPosition = headerView != null ? position - 1 : position;
        ItemCollectionBinding binding = videoHolder.binding;

        // 设置分类
        binding.title.setText(CommonUtils.formatTitle(activity, collections.get(collectionPosition).getTitle()));
        // Rows are recycled, so everything below is reset on each bind rather than once in
        // onCreateViewHolder.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setSelectedItemAtCentered(true);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtils.dpToPx(6.0F), 0, DensityUtils.dpToPx(6.0F));
        // Only added when the list has none, so rebinding a recycled row does not stack spacing.
        if (binding.recyclerView.getItemDecorationCount() == 0)
            binding.recyclerView.addItemDecoration(spaceItemDecoration);

        // The inner adapter wraps the collection's own video list, so videos that appendVideos
        // adds to that list become visible to it.
        HorizontalVideoAdapter horizontalVideoAdapter = new HorizontalVideoAdapter(activity, collections.get(collectionPosition).getVideoList(), DensityUtils.dpToPx(250.0F));
        binding.recyclerView.setAdapter(horizontalVideoAdapter);

        // 监听分类滚动加载更多
        if (videoHolder.scrollListener != null) {
            // Drops the listener left from an earlier bind of this holder; otherwise it would keep
            // loading pages for the collection that holder showed before.
            binding.recyclerView.removeOnScrollListener(videoHolder.scrollListener);
            videoHolder.scrollListener = null;
        }
        if (AppConfig2.getInstance().scrollLoadEnabled) {
            videoHolder.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Checks only when scrolling stops, so one fling triggers at most one check.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return;

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    int total = horizontalVideoAdapter.getItemCount();

                    if (collectionPosition < 0 || collectionPosition >= collections.size()) return;

                    String categoryId = collections.get(collectionPosition).getId();
                    PageInfo pageInfo = pageInfoMap.get(categoryId);
                    if (pageInfo == null) pageInfo = PageInfo.init();

                    // An empty row never triggers a load.
                    if (total <= 0) return;

                    // Loads when the last item is visible, more pages remain and none is in
                    // flight; e.g. total 20 and lastVisible 19 on page 1 requests page 2, and
                    // loading stays set until a callback clears it.
                    if (lastVisible >= total - 1 && pageInfo.isHasMore() && !pageInfo.isLoading()) {
                        pageInfo.setLoading(true);
                        pageInfo.setPage(pageInfo.getPage() + 1);
                        loadPage(collections.get(collectionPosition).getId(), pageInfo, binding.recyclerView, horizontalVideoAdapter);
                    }
                }
            };
            binding.recyclerView.addOnScrollListener(videoHolder.scrollListener);
        }

        // 横向 item 事件
        horizontalVideoAdapter.setOnItemEventListener(new ItemEventListener() {
            @Override
            public boolean onItemKey(View itemView, int keyCode, KeyEvent event, int videoPosition) {
                // 上下键跳到头
                if ((keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && collectionPosition != collections.size() - 1)) {
                    binding.recyclerView.scrollToPosition(0);
                }
                // 右键到最后一个
                if (CommonUtils.isRightKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && videoPosition == collections.get(collectionPosition).getVideoList().size() - 1) {
                    return true;
                }
                // 最后一个分类下键
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && collectionPosition == collections.size() - 1) {
                    return true;
                }
                // 传递给外部
                if (keyListener != null) {
                    // Unlike collectionPosition, this is the adapter position read at key time,
                    // header included, so listeners get the row's current place.
                    int actualPos = holder.getBindingAdapterPosition();
                    return keyListener.onKey(itemView, keyCode, event, actualPos, videoPosition);
                }
                return false;
            }

            @Override
            public void onItemClick(View itemView, int videoPosition) {
                // 最后一个 item 点击自动加载更多
                if (videoPosition == horizontalVideoAdapter.getItemCount() - 1) {
                    String categoryId = collections.get(collectionPosition).getId();
                    PageInfo pageInfo = pageInfoMap.get(categoryId);
                    if (pageInfo == null) pageInfo = PageInfo.init();
                    if (pageInfo.isHasMore() && !pageInfo.isLoading()) {
                        pageInfo.setLoading(true);
                        pageInfo.setPage(pageInfo.getPage() + 1);
                        loadPage(collections.get(collectionPosition).getId(), pageInfo, binding.recyclerView, horizontalVideoAdapter);
                    }
                }
                // item 点击回调
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(collectionPosition, binding.recyclerView, videoPosition, itemView);
                }
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Applies the AutoSize density to the activity before any layout is inflated, so sizes in
        // the inflated layouts are scaled.
        AutoSize.autoConvertDensityOfGlobal(activity);
        // special:header
        if (viewType == 0 && headerView != null) {
            return new PlaceholderHolders.HeaderHolder(headerView);
        }
        // special: footer
        if (viewType == 2) {
            FooterBinding binding = FooterBinding.inflate(activity.getLayoutInflater(), parent, false);
            return new PlaceholderHolders.FooterHolder(binding.getRoot());
        }
        // type:1  real content
        ItemCollectionBinding binding = ItemCollectionBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new VideoViewHolder(binding);
    }

    // --- 加载更多
    public final void loadPage(String collectionId, PageInfo pageInfo, TvRecyclerView list, HorizontalVideoAdapter adapter) {
        adapter.setLoadingMore(true);
        list.scrollToPosition(adapter.getItemCount() - 1);
        pageInfoMap.put(collectionId, pageInfo);
        // Both callbacks move their state changes onto the UI thread through runOnUiThread, so
        // pageInfo, pageInfoMap and the adapters are only changed there.
        ApiClient.getInstance().getCollectionVideos(collectionId, pageInfo.getPage(), pageInfo.getPageSize(), new ApiCallback() {

            @Override
            public void onFailure(String msg) {
                activity.runOnUiThread(() -> onError(adapter, pageInfo, collectionId));
            }

            @Override
            public void onSuccess(Object data) {
                BaseModel res = (BaseModel) data;
                if (res == null || res.getData() == null) {
                    activity.runOnUiThread(() -> onNullResponse(adapter, pageInfo, collectionId));
                    return;
                }
                // The response data is turned into a JSON tree so its "list" field can be read
                // whatever type res.getData() returns.
                JsonElement jsonElement = new Gson().toJsonTree(res.getData());
                JsonElement listElement = null;
                if (jsonElement != null && jsonElement.isJsonObject()) {
                    listElement = jsonElement.getAsJsonObject().get("list");
                }
                if (listElement == null || listElement.isJsonNull()) {
                    activity.runOnUiThread(() -> onNoData(adapter, pageInfo, collectionId));
                    return;
                }
                List<VideoJoin> newList = new Gson().fromJson(listElement, new TypeToken<List<VideoJoin>>() {
                }.getType());
                if (newList == null) {
                    activity.runOnUiThread(() -> onInvalidList(adapter, pageInfo, collectionId));
                    return;
                }
                // A short page marks the end; with pageSize 20 and 12 items returned, hasMore
                // becomes false and no further page is requested, while loading stays set until
                // appendVideos runs.
                if (newList.size() < pageInfo.getPageSize()) {
                    pageInfo.setHasMore(false);
                }
                activity.runOnUiThread(() -> appendVideos(adapter, pageInfo, collectionId, newList));
            }

            // Every non-success path clears the loading flags and restores the page, leaving
            // hasMore as it was, so another scroll or click requests the same page again.
            private void onError(HorizontalVideoAdapter collectionVideoAdapter, PageInfo pageInfo, String collectionId) {
                collectionVideoAdapter.setLoadingMore(false);
                pageInfo.setLoading(false);
                pageInfo.setPage(pageInfo.getPage() - 1);
                pageInfoMap.put(collectionId, pageInfo);
            }

            private void onNullResponse(HorizontalVideoAdapter collectionVideoAdapter, PageInfo pageInfo, String collectionId) {
                collectionVideoAdapter.setLoadingMore(false);
                pageInfo.setLoading(false);
                pageInfo.setPage(pageInfo.getPage() - 1);
                pageInfoMap.put(collectionId, pageInfo);
            }

            private void onNoData(HorizontalVideoAdapter collectionVideoAdapter, PageInfo pageInfo, String collectionId) {
                collectionVideoAdapter.setLoadingMore(false);
                pageInfo.setLoading(false);
                pageInfo.setPage(pageInfo.getPage() - 1);
                pageInfoMap.put(collectionId, pageInfo);
            }

            private void onInvalidList(HorizontalVideoAdapter collectionVideoAdapter, PageInfo pageInfo, String collectionId) {
                collectionVideoAdapter.setLoadingMore(false);
                pageInfo.setLoading(false);
                pageInfo.setPage(pageInfo.getPage() - 1);
                pageInfoMap.put(collectionId, pageInfo);
            }

            // The success path leaves the page advanced and clears the loading flags before
            // merging the new videos.
            private void appendVideos(HorizontalVideoAdapter collectionVideoAdapter, PageInfo pageInfo, String collectionId, List<VideoJoin> newList) {
                collectionVideoAdapter.setLoadingMore(false);
                pageInfo.setLoading(false);
                pageInfoMap.put(collectionId, pageInfo);

                // The target collection is looked up by id rather than by row position, so the
                // append goes to the right list even if the row was rebound meanwhile.
                VideoCollectionBean targetCollection = (VideoCollectionBean) ObjectQuery.of(collections)
                        .filter(collection -> ((VideoCollectionBean) collection).getId().equals(collectionId))
                        .findFirst()
                        .get();

                List<VideoJoin> existing = targetCollection.getVideoList();
                int startPos = existing.size();
                // 按 videoId 去重后追加
                Set<String> seenIds = new HashSet<>(Math.max(16, startPos * 2));
                for (VideoJoin item : existing) {
                    seenIds.add(item.getVideoId());
                }
                int added = 0;
                for (VideoJoin newItem : newList) {
                    if (seenIds.add(newItem.getVideoId())) {
                        existing.add(newItem);
                        added++;
                    }
                }
                // When every item was a duplicate, nothing is inserted and no notification is
                // sent.
                if (added > 0) {
                    collectionVideoAdapter.notifyItemRangeInserted(startPos, added);
                }

            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setKeyListener(ItemKeyListener keyListener) {
        this.keyListener = keyListener;
    }


    public void setPlaceholderMode(boolean placeholder) {
        this.placeholderMode = placeholder;
        // Rebinds every row, so all content rows switch between real and placeholder binding at
        // once.
        notifyDataSetChanged();
    }

    /**
     * Used only while placeholderMode is set: it clears the title and shows the first collection's
     * videos in every row, so collections must hold at least one entry; it attaches no scroll
     * listener or item event listener.
     */
    public final void bindPlaceholder(RecyclerView.ViewHolder holder) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        ItemCollectionBinding binding2 = videoHolder.binding;
        binding2.title.setText("");
        binding2.recyclerView.setItemAnimator(null);

        // Apply 6dp spacing
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtils.dpToPx(6.0F), 0, 0);
        // As in the real bind, spacing is added only when the list has none, so a recycled row
        // keeps whichever decoration it got first.
        if (binding2.recyclerView.getItemDecorationCount() == 0)
            binding2.recyclerView.addItemDecoration(spaceItemDecoration);

        HorizontalVideoAdapter ph2 = new HorizontalVideoAdapter(activity, collections.get(0).getVideoList(), DensityUtils.dpToPx(250.0F));
        binding2.recyclerView.setAdapter(ph2);

    }


}
