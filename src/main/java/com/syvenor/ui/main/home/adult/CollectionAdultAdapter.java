/*
 * Renders a vertical list of collection rows, each shown as a horizontal strip of videos or of
 * live channels, with an optional loading footer after the last row. A row becomes a video strip
 * when its video list is non-empty and a channel strip otherwise. onBindViewHolder sends each row
 * to a binder that installs a fresh nested adapter, spacing, an optional scroll-paging listener
 * and a key and focus listener. When the last child is reached, by an idle scroll or by focus,
 * loadChannelPage or loadVideoPage runs; both share the pageInfos map, keyed by row id. The page
 * number goes up before the request, goes back down on an empty or failed reply, and a successful
 * reply appends on the UI thread only children whose ids are new.
 */
package com.syvenor.ui.main.home.adult;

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
import com.syvenor.bean.CollectionAdultBean;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.PageInfo;
import com.syvenor.bean.VideoJoin;
import com.syvenor.ui.main.adapter.CollectionVideoAdapter;
import com.syvenor.ui.main.adapter.HorizontalVideoAdapter;
import com.syvenor.ui.main.home.live.ChannelAdapter;
import com.syvenor.ui.main.home.live.HorizontalChannelAdapter;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.DensityUtils;
import com.syvenor.utils.AppConfig2;
import com.syvenor.view.autosize.AutoSize;
import com.syvenor.view.SpaceItemDecoration;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import listener.ItemEventListener;
import listener.ItemClickListener;
import listener.ItemKeyListener;

import holder.PlaceholderHolders;

import s4.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Uses three view types: 2 for the footer, 1001 for a video row and 1002 for a channel row. Both
 * row kinds inflate the same ItemCollectionBinding layout and differ only in holder class and
 * binder.
 */
public class CollectionAdultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    /**
     * Stored by reference from the constructor. Each nested adapter is built over one row's own
     * getVideo() or getChannel() list, and the paging replies add new children into that same list
     * object.
     */
    public final List<CollectionAdultBean> items;
    /**
     * May be null. When set, it is told when a child gains focus, with the row position captured
     * at bind time and the child position.
     */
    public ItemClickListener itemClickListener;
    /**
     * May be null. When set, it receives the key events that the strips do not consume, with both
     * the row's current adapter position and the child position.
     */
    public ItemKeyListener itemKeyListener;
    /**
     * While true, getItemCount reports one position past the last row, and getItemViewType maps
     * that position to the footer.
     */
    public boolean loadingFooter = false;   // 用于标记是否显示底部加载布局
    /**
     * Affects video rows only; channel rows bind the same way in both modes.
     */
    public boolean compactMode = false;     // 用于标记是否以紧凑模式显示

    // 保存每个分类的分页状态
    public final Map<String, PageInfo> pageInfos = new HashMap<>();

    /**
     * To show the footer, the flag is set first so getItemCount already counts the new slot; then
     * an insert is notified at the last index. For example, with 5 rows the footer is inserted at
     * position 5. To hide it, the footer position is read while the flag is still true, the
     * removal is notified, and then the flag is cleared. A repeated call with the current state
     * notifies nothing.
     */
    public void setLoadingFooter(boolean loading) {
        int footerPosition = getFooterPosition(); // -1 if none
        if (loading) {
            if (loadingFooter) return;
            loadingFooter = true;
            // 插到最后（末尾）
            notifyItemInserted(getItemCount() - 1);
        } else {
            if (footerPosition != -1) {
                notifyItemRemoved(footerPosition);
                loadingFooter = false;
            }
        }
    }

    // 设置Item的点击事件
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // 设置Item的键盘事件
    public void setItemKeyListener(ItemKeyListener itemKeyListener) {
        this.itemKeyListener = itemKeyListener;
    }

    // 设置紧凑模式
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
        // Rebinds every row, so rows already on screen switch between the compact and the normal
        // binders at once.
        notifyDataSetChanged();
    }

    public CollectionAdultAdapter(Activity activity, List<CollectionAdultBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Example: 8 rows with the footer shown gives 9, and the footer sits at position 8.
        return items.size() + (loadingFooter ? 1 : 0);
    }


    @Override
    public int getItemViewType(int position) {
        // 如果有 footer 占位，则把最后一个位置识别为 loading
        if (loadingFooter && position == getItemCount() - 1) {
            // This is tested before items is indexed, because the footer position equals
            // items.size() and would be out of range for items.get.
            return 2;
        }
        // 若item上有视频数据，显示视频，否则显示频道
        if (items.get(position).getVideo() == null || items.get(position).getVideo().isEmpty()) {
            // A null or empty video list makes this a channel row whatever its channel list holds,
            // so a row with neither kind of child still binds as a channel strip.
            return 1002; // 频道布局
        } else {
            return 1001; // 视频布局
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        if (viewType == 2) {
            // footer
            FooterBinding footerBinding = FooterBinding.inflate(activity.getLayoutInflater(), parent, false);
            // The footer holder is never bound, because onBindViewHolder returns at once for it.
            return new PlaceholderHolders.FooterHolder(footerBinding.getRoot());
        } else if (viewType == 1002) {
            // 频道 -> ChannelViewHolder
            return new ChannelAdapter.ChannelViewHolder(ItemCollectionBinding.inflate(LayoutInflater.from(activity), parent, false));
        } else {
            // 视频 -> VideoViewHolder
            return new CollectionVideoAdapter.VideoViewHolder(ItemCollectionBinding.inflate(LayoutInflater.from(activity), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // FooterHolder / 占位通常不需要绑定（如果它们是静态的）
        if (holder instanceof PlaceholderHolders.FooterHolder) {
            // Returns here so the footer position, which has no entry in items, never reaches the
            // binders.
            return;
        }

        // 紧凑模式. A channel row is bound as in the normal mode.
        if (compactMode && holder instanceof CollectionVideoAdapter.VideoViewHolder) {
            // In compact mode a video row gets an empty title and a nested adapter only. No
            // scroll-paging listener and no key or focus listener are installed, so these rows
            // load no further pages.
            bindNestedVideoHolder(holder, position);
            return;
        }

        // The row kind is taken from the data again. The holder was created by onCreateViewHolder
        // for this same type, and that is what makes the cast in each binder match.
        if (getItemViewType(position) == 1002) {
            bindChannelHolder(holder, position);
        } else {
            bindVideoHolder(holder, position);
        }
    }

// ----------------------------
// 绑定紧凑模式下横向的视频 ViewHolder
// ----------------------------

    private void bindNestedVideoHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only holders created for type 1001 reach this method, because onBindViewHolder calls it
        // only for VideoViewHolder instances.
        CollectionVideoAdapter.VideoViewHolder videoViewHolder = (CollectionVideoAdapter.VideoViewHolder) holder;
        // 清除标题
        videoViewHolder.binding.titleView.setText("");
        // 移除动画
        videoViewHolder.binding.recyclerView.setItemAnimator(null);
        // 添加间距
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtils.dp2px(6), 0, 0);
        // Holders are recycled, so a decoration is added only when the strip has none; otherwise
        // the spacing would grow on every rebind. The decoration built just above is discarded
        // when one already exists, so a holder keeps the spacing of the mode it was first bound
        // in.
        if (videoViewHolder.binding.recyclerView.getItemDecorationCount() == 0) {
            videoViewHolder.binding.recyclerView.addItemDecoration(spaceItemDecoration);
        }
        // 设置适配器
        HorizontalVideoAdapter horizontalVideoAdapter = new HorizontalVideoAdapter(activity, items.get(position).getVideo(), DensityUtils.dp2px(250));
        // A new nested adapter is created on every bind and replaces the one from any earlier row
        // this holder showed.
        videoViewHolder.binding.recyclerView.setAdapter(horizontalVideoAdapter);
    }

// ----------------------------
// 绑定“频道”横向的内容显示 ViewHolder
// ----------------------------

    public final void bindChannelHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelAdapter.ChannelViewHolder channelViewHolder = (ChannelAdapter.ChannelViewHolder) holder;
        // The extra view is hidden for channel rows. bindVideoHolder does not touch it.
        channelViewHolder.binding.extraView.setVisibility(View.GONE);
        // 设置标题
        channelViewHolder.binding.titleView.setText(items.get(position).getTitle());
        // 移除动画
        channelViewHolder.binding.recyclerView.setItemAnimator(null);
        // 让选中项居中显示
        channelViewHolder.binding.recyclerView.setSelectedItemAtCentered(true);

        // Adds 6dp spacing through the first and third arguments of SpaceItemDecoration, while the
        // compact video binder passes 0 as the third. Like there, it is added only to a strip that
        // has no decoration yet.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtils.dp2px(6), 0, DensityUtils.dp2px(6));
        if (channelViewHolder.binding.recyclerView.getItemDecorationCount() == 0) {
            channelViewHolder.binding.recyclerView.addItemDecoration(spaceItemDecoration);
        }
        // 设置适配器
        HorizontalChannelAdapter horizontalChannelAdapter = new HorizontalChannelAdapter(items.get(position).getChannel(), activity);
        // The channel adapter gets the row's own channel list, which appendChannels later extends
        // in place.
        channelViewHolder.binding.recyclerView.setAdapter(horizontalChannelAdapter);

        // 滚动到底时加载分页
        if (channelViewHolder.scrollListener != null) {
            // A recycled holder still carries the listener from its previous bind, which captured
            // that bind's position and adapter. It is removed first, so each strip has at most one
            // paging listener.
            channelViewHolder.binding.recyclerView.removeOnScrollListener(channelViewHolder.scrollListener);
            channelViewHolder.scrollListener = null;
        }
        // When scroll paging is off, the strip can still load more pages through onItemFocused on
        // its last child.
        if (AppConfig2.getInstance().scrollPagingEnabled) {
            channelViewHolder.scrollListener = new RecyclerView.OnScrollListener() {
                // Holds the horizontal delta of the latest onScrolled call; a positive value means
                // the strip last moved rightward.
                public int dx = 0;
                // Holds the first visible child seen by the latest onScrolled call, and stays
                // NO_POSITION until the strip has scrolled.
                public int firstVisiblePosition = RecyclerView.NO_POSITION;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Paging is checked only once scrolling settles, not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // The cast assumes a LinearLayoutManager; requireNonNull throws if the
                        // strip has no layout manager.
                        Objects.requireNonNull(lm);
                        int lastVisible = lm.findLastVisibleItemPosition();
                        int totalItemCount = horizontalChannelAdapter.getItemCount();
                        // 获取当前分类 ID
                        if (position >= 0 && position < items.size()) {
                            // A row without an entry gets a fresh PageInfo.init(). That object
                            // reaches pageInfos only if loadChannelPage runs.
                            PageInfo pageInfo = pageInfos.get(items.get(position).getId());
                            if (pageInfo == null) {
                                pageInfo = PageInfo.init();
                            }
                            // True once the last child is at least partly on screen. For example,
                            // with 20 channels, a last visible position of 19 passes.
                            if (lastVisible >= totalItemCount - 1) {
                                if (pageInfo.isHasMore() && !pageInfo.isLoading()) {
                                    // 向右滑动
                                    boolean isRightScroll = dx > 0;
                                    // A load starts when the last delta was rightward. Otherwise
                                    // it starts only if the first visible child is now past the
                                    // recorded one. Example: dx = 12 loads; dx = 0 loads only if
                                    // findFirstVisibleItemPosition() returns, say, 5 against a
                                    // recorded 4.
                                    if ((!isRightScroll && firstVisiblePosition >= 0 && lm.findFirstVisibleItemPosition() > firstVisiblePosition) ||
                                            (isRightScroll)) {
                                        // The loading flag and the next page number are set before
                                        // the request, so another idle stop or focus event
                                        // meanwhile sees isLoading and does nothing. The reply
                                        // handlers step the page back when no data arrives.
                                        pageInfo.setLoading(true);
                                        pageInfo.setPage(pageInfo.getPage() + 1);
                                        loadChannelPage(items.get(position).getId(), pageInfo, channelViewHolder.binding.recyclerView, horizontalChannelAdapter);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dxAmount, int dy) {
                    super.onScrolled(recyclerView, dxAmount, dy);
                    // Keeps the latest delta, so that onScrollStateChanged can tell the direction
                    // of the final scroll frame.
                    dx = dxAmount;
                    // 记录当前第一个可见位置
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (lm != null) {
                        firstVisiblePosition = lm.findFirstVisibleItemPosition();
                    }
                }
            };
            channelViewHolder.binding.recyclerView.addOnScrollListener(channelViewHolder.scrollListener);
        }

        // 设置“上下左右”焦点移动的监听
        horizontalChannelAdapter.setOnItemEventListener(new ItemEventListener() {
            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int childPosition) {
                // Up and down rewind the strip to its first child, but the key is not consumed, so
                // it still reaches the checks below.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // 按上下键时，滚动到最左边
                    channelViewHolder.binding.recyclerView.scrollToPosition(0);
                }

                // 焦点在最后一个子项时，拦截焦点移动
                if (CommonUtils.isRightKey(keyCode)) {
                    // Only the press of the right key is consumed, and only on the last channel,
                    // so focus cannot leave the strip to the right. The bound is the channel
                    // list's size, not the nested adapter's count.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (childPosition == items.get(position).getChannel().size() - 1) {
                            return true; // 返回true拦截焦点移动
                        }
                    }
                }
                // 其他按键事件交给adapter监听器
                if (itemKeyListener != null) {
                    // The row position is read when the key arrives, not the value captured at
                    // bind time.
                    int viewHolderAdapterPosition = holder.getBindingAdapterPosition();
                    return itemKeyListener.onItemKey(view, keyCode, event, viewHolderAdapterPosition, childPosition);
                }
                // Returning false leaves the key to the default focus search.
                return false;
            }

            @Override
            public void onItemFocused(View view, int childPosition) {
                // 最后一项：加载下一页
                if (childPosition == horizontalChannelAdapter.getItemCount() - 1) {
                    // 获取当前分类的分页信息
                    PageInfo pageInfo = pageInfos.get(items.get(position).getId());
                    // Same lookup as in the scroll listener: a missing entry starts from
                    // PageInfo.init().
                    if (pageInfo == null) {
                        pageInfo = PageInfo.init();
                    }
                    // Focus on the last child loads the next page whether or not scroll paging is
                    // enabled.
                    if (pageInfo.isHasMore() && !pageInfo.isLoading()) {
                        pageInfo.setLoading(true);
                        pageInfo.setPage(pageInfo.getPage() + 1);
                        // 加载数据
                        loadChannelPage(items.get(position).getId(), pageInfo, channelViewHolder.binding.recyclerView, horizontalChannelAdapter);
                    }
                }
                if (itemClickListener != null) {
                    // Gaining focus, not clicking, is what this adapter reports through
                    // itemClickListener.
                    itemClickListener.onItemClick(position, channelViewHolder.binding.recyclerView, childPosition, view);
                }
            }

            @Override
            public void onItemClick(View view, int recyclerPosition) {
                ItemEventListener.super.onItemClick(view, recyclerPosition);
                // Reads the child from the row's channel list by the clicked position. A null
                // entry is ignored.
                LiveChannelBean channelBean = items.get(position).getChannel().get(recyclerPosition);
                if (channelBean == null) {
                    return;
                }
                int categoryId = channelBean.getCategoryId();
                // The channel opens with its own category id.
                CommonUtils.openLiveChannel(activity, channelBean, categoryId);
            }

            @Override
            public void onItemFocusLost(View view, int childPosition) {
                ItemEventListener.super.onItemFocusLost(view, childPosition);
            }
        });
    }

    // ----------------------------
// 绑定“视频”横向的内容显示 ViewHolder
// ----------------------------

    public final void bindVideoHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CollectionVideoAdapter.VideoViewHolder videoViewHolder = (CollectionVideoAdapter.VideoViewHolder) holder;
        ItemCollectionBinding binding = videoViewHolder.binding;
        // 设置标题
        binding.titleView.setText(CommonUtils.formatTitle(activity, items.get(position).getTitle()));
        // 移除动画
        binding.recyclerView.setItemAnimator(null);
        // 让选中项居中显示
        binding.recyclerView.setSelectedItemAtCentered(true);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtils.dp2px(6), 0, DensityUtils.dp2px(6));
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(spaceItemDecoration);
        }
        // 设置适配器
        HorizontalVideoAdapter horizontalVideoAdapter = new HorizontalVideoAdapter(activity, items.get(position).getVideo(), DensityUtils.dp2px(250));
        binding.recyclerView.setAdapter(horizontalVideoAdapter);

        // 滚动到底时加载分页
        if (videoViewHolder.scrollListener != null) {
            binding.recyclerView.removeOnScrollListener(videoViewHolder.scrollListener);
            videoViewHolder.scrollListener = null;
        }
        if (AppConfig2.getInstance().scrollPagingEnabled) {
            videoViewHolder.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        Objects.requireNonNull(lm);
                        int lastVisible = lm.findLastVisibleItemPosition();
                        int totalItemCount = horizontalVideoAdapter.getItemCount();
                        // 获取当前分类 ID
                        if (position >= 0 && position < items.size()) {
                            PageInfo pageInfo = pageInfos.get(items.get(position).getId());
                            if (pageInfo == null) {
                                pageInfo = PageInfo.init();
                            }
                            // 如果totalItemCount <= 0，表示RecyclerView还没有数据，不需要加载
                            if (totalItemCount <= 0) {
                                return; // 没有数据，不需要加载
                            }
                            if (lastVisible >= totalItemCount - 1) {
                                if (pageInfo.isHasMore() && !pageInfo.isLoading()) {
                                    pageInfo.setLoading(true);
                                    pageInfo.setPage(pageInfo.getPage() + 1);
                                    loadVideoPage(items.get(position).getId(), pageInfo, binding.recyclerView, horizontalVideoAdapter);
                                }
                            }
                        }
                    }
                }
            };
            binding.recyclerView.addOnScrollListener(videoViewHolder.scrollListener);
        }

        // 设置“上下左右”焦点移动的监听
        horizontalVideoAdapter.setOnItemEventListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int recyclerPosition) {
                ItemEventListener.super.onItemClick(view, recyclerPosition);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int childPosition) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position != items.size() - 1) {
                    // 按上下键时，滚动到最左边
                    binding.recyclerView.scrollToPosition(0);
                }
                // 焦点在最后一个子项时，拦截焦点移动
                if (CommonUtils.isRightKey(keyCode)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (childPosition == items.get(position).getVideo().size() - 1) {
                            return true; // 返回true拦截焦点移动
                        }
                    }
                }
                // 最后一行：屏蔽向下移动
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && position == items.size() - 1) {
                    return true; // 拦截焦点移动
                }
                // 其他按键事件交给adapter监听器
                if (itemKeyListener != null) {
                    int viewHolderAdapterPosition = holder.getBindingAdapterPosition();
                    return itemKeyListener.onItemKey(view, keyCode, event, viewHolderAdapterPosition, childPosition);
                }
                return false;
            }

            @Override
            public void onItemFocused(View view, int childPosition) {
                // 最后一项：加载下一页
                if (childPosition == horizontalVideoAdapter.getItemCount() - 1) {
                    // 获取当前分类的分页信息
                    PageInfo pageInfo = pageInfos.get(items.get(position).getId());
                    if (pageInfo == null) {
                        pageInfo = PageInfo.init();
                    }
                    if (pageInfo.isHasMore() && !pageInfo.isLoading()) {
                        pageInfo.setLoading(true);
                        pageInfo.setPage(pageInfo.getPage() + 1);
                        // 加载数据
                        loadVideoPage(items.get(position).getId(), pageInfo, binding.recyclerView, horizontalVideoAdapter);
                    }
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, binding.recyclerView, childPosition, view);
                }
            }

            @Override
            public void onItemFocusLost(View view, int childPosition) {
                ItemEventListener.super.onItemFocusLost(view, childPosition);
            }
        });
    }

    // ----------------------------
    // 频道分页加载
    // ----------------------------
    public final void loadChannelPage(
            String id,
            PageInfo pageInfo,
            TvRecyclerView recyclerView,
            HorizontalChannelAdapter adapter
    ) {
        // The caller has already set isLoading and raised the page number. This marks the nested
        // adapter as loading, scrolls to its current last item, and stores pageInfo, so the raised
        // page is kept even for a row that had no entry.
        adapter.setLoading(true);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        pageInfos.put(id, pageInfo);
        // The callback may arrive off the UI thread. Every branch posts its adapter and pageInfo
        // changes through runOnUiThread, using the id, pageInfo and adapter captured here.
        ApiClient.getInstance().getCollectionChannels(id, pageInfo.getPage(), pageInfo.getPageSize(), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((BaseModel) o);
            }

            // Checks the reply in this order: a null model or null data, then a missing or null
            // "list" field, then an empty or null parsed list, and finally a real page. Only the
            // last case appends anything.
            private void handleResponse(BaseModel data) {
                // 失败或无数据
                if (data == null || data.getData() == null) {
                    activity.runOnUiThread(() ->
                            handleInvalidResponse(adapter, pageInfo, id)
                    );
                    return;
                }

                // 解析列表
                JsonElement rootElem = new Gson().toJsonTree(data.getData());
                // The data is converted to a JSON tree so that "list" can be read whatever type
                // Gson produced for it. A tree that is not an object is treated as having no list.
                JsonElement listElem = (rootElem != null && rootElem.isJsonObject())
                        ? rootElem.getAsJsonObject().get("list")
                        : null;
                if (listElem == null || listElem.isJsonNull()) {
                    activity.runOnUiThread(() ->
                            handleMissingList(adapter, pageInfo, id)
                    );
                    return;
                }

                // The TypeToken keeps the generic element type, so Gson builds LiveChannelBean
                // objects rather than maps.
                List<LiveChannelBean> channels =
                        new Gson().fromJson(listElem, new TypeToken<List<LiveChannelBean>>() {
                        }.getType());
                if (channels == null || channels.isEmpty()) {
                    activity.runOnUiThread(() ->
                            handleNullList(adapter, pageInfo, id)
                    );
                    return;
                }

                // 如果返回数量少于页大小，说明没有更多数据了
                if (channels.size() < pageInfo.getPageSize()) {
                    // A short page means the last page. For example, with a page size of 20, a
                    // reply of 13 channels clears hasMore, while exactly 20 leaves it true and
                    // allows one more request.
                    pageInfo.setHasMore(false);
                }

                activity.runOnUiThread(() ->
                        appendChannels(adapter, pageInfo, id, channels)
                );
            }

            private void appendChannels(
                    HorizontalChannelAdapter adapter,
                    PageInfo pageInfo,
                    String id,
                    List<LiveChannelBean> newChannels
            ) {
                // The loading flags are cleared before merging, so the next trigger can start
                // another load even when this page added nothing.
                adapter.setLoading(false);
                pageInfo.setLoading(false);
                pageInfos.put(id, pageInfo);

                // 取出当前老数据
                List<LiveChannelBean> existing = h_2.J(items)
                        .i(i -> i.getId().equals(id))
                        .j()
                        .b()
                        .getChannel();

                // 构建 id 集合，加快去重
                int oldSize = existing.size();
                // The set is sized from the current count; for example, 40 channels give a
                // capacity of 80.
                Set<Object> existingIdSet = new HashSet<>(Math.max(16, oldSize * 2));
                for (LiveChannelBean ch : existing) {
                    // Channels are matched by getId(); any other difference between two channels
                    // with the same id is ignored.
                    existingIdSet.add(ch.getId());
                }

                // 只把真正的新数据加到 list（避免覆盖老数据引用）
                int added = 0;
                for (LiveChannelBean ch : newChannels) {
                    // Set.add also returns false for an id repeated inside the new page, so
                    // duplicates within one reply are dropped as well.
                    if (existingIdSet.add(ch.getId())) {  // add 返回 true 表示原来没有
                        existing.add(ch);
                        added++;
                    }
                }
                // Only the new range is announced, starting at the old size; for example, 20 old
                // and 7 new channels notify positions 20 to 26. When every id was a duplicate,
                // nothing is notified, but the raised page number is kept.
                if (added > 0) {
                    // 只插入新增的部分
                    adapter.notifyItemRangeInserted(oldSize, added);
                }
            }

            // An empty page ends paging for this row: hasMore becomes false so no further loads
            // start, and the page number steps back to the last page that had data.
            private void handleNullList(
                    HorizontalChannelAdapter adapter,
                    PageInfo pageInfo,
                    String id
            ) {
                adapter.setLoading(false);
                pageInfo.setLoading(false);
                pageInfo.setHasMore(false);
                pageInfo.setPage(pageInfo.getPage() - 1);
                pageInfos.put(id, pageInfo);
            }

            // Has the same effect as handleNullList, for a reply whose data has no "list".
            private void handleMissingList(
                    HorizontalChannelAdapter adapter,
                    PageInfo pageInfo,
                    String id
            ) {
                adapter.setLoading(false);
                pageInfo.setLoading(false);
                pageInfo.setHasMore(false);
                pageInfo.setPage(pageInfo.getPage() - 1);
                pageInfos.put(id, pageInfo);
            }

            // Has the same effect as handleNullList, for a null model or null data.
            private void handleInvalidResponse(
                    HorizontalChannelAdapter adapter,
                    PageInfo pageInfo,
                    String id
            ) {
                adapter.setLoading(false);
                pageInfo.setLoading(false);
                pageInfo.setHasMore(false);
                pageInfo.setPage(pageInfo.getPage() - 1);
                pageInfos.put(id, pageInfo);
            }

            @Override
            public void onFailure(String msg) {
                activity.runOnUiThread(() ->
                        resetLoadingState(adapter, pageInfo, id)
                );
            }

            // Like the empty-result handlers, a failure steps the page number back, but it
            // leaves hasMore as it was, so the next trigger requests the same page again.
            private void resetLoadingState(
                    HorizontalChannelAdapter adapter,
                    PageInfo pageInfo,
                    String id
            ) {
                adapter.setLoading(false);
                pageInfo.setLoading(false);
                pageInfo.setPage(pageInfo.getPage() - 1);
                pageInfos.put(id, pageInfo);
            }
        });
    }

// ----------------------------
// 视频分页加载
// ----------------------------

    private void loadVideoPage(
            String id,
            PageInfo pageInfo,
            TvRecyclerView tvRecyclerView,
            HorizontalVideoAdapter horizontalVideoAdapter
    ) {
        // Has the same preconditions as loadChannelPage: the caller has already set isLoading and
        // raised the page number before this runs.
        horizontalVideoAdapter.setLoading(true);
        tvRecyclerView.scrollToPosition(horizontalVideoAdapter.getItemCount() - 1);
        pageInfos.put(id, pageInfo);
        ApiClient.getInstance().getCollectionVideos(id, pageInfo.getPage(), pageInfo.getPageSize(), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // Unlike the channel loader, none of these early exits clear hasMore.
                BaseModel data = (BaseModel) o;
                // Null data, a missing list and a null parse clear the loading flags and step the
                // page back; hasMore is unchanged, so the next load requests the same page again.
                if (data == null || data.getData() == null) {
                    activity.runOnUiThread(() -> {
                        horizontalVideoAdapter.setLoading(false);
                        pageInfo.setLoading(false);
                        pageInfo.setPage(pageInfo.getPage() - 1);
                        pageInfos.put(id, pageInfo);
                    });
                    return;
                }
                // 解析列表
                JsonElement rootElem = new Gson().toJsonTree(data.getData());
                JsonElement listElem = (rootElem != null && rootElem.isJsonObject()) ? rootElem.getAsJsonObject().get("list") : null;
                if (listElem == null || listElem.isJsonNull()) {
                    activity.runOnUiThread(() -> {
                        horizontalVideoAdapter.setLoading(false);
                        pageInfo.setLoading(false);
                        pageInfo.setPage(pageInfo.getPage() - 1);
                        pageInfos.put(id, pageInfo);
                    });
                    return;
                }
                // The TypeToken keeps the element type, so the entries are VideoJoin objects.
                List<VideoJoin> videos = new Gson().fromJson(listElem, new TypeToken<List<VideoJoin>>() {
                }.getType());

                // videos == null
                if (videos == null) {
                    // Only a null parse exits here. An empty list falls through: since 0 is less
                    // than the page size it clears hasMore, and then it appends nothing.
                    activity.runOnUiThread(() -> {
                        horizontalVideoAdapter.setLoading(false);
                        pageInfo.setLoading(false);
                        pageInfo.setPage(pageInfo.getPage() - 1);
                        pageInfos.put(id, pageInfo);
                    });
                    return;
                }

                // 数量少于页大小：说明没有更多
                if (videos.size() < pageInfo.getPageSize()) {
                    // Example: with a page size of 20, 20 videos keep hasMore true and 19 clear
                    // it.
                    pageInfo.setHasMore(false);
                }

                activity.runOnUiThread(() -> {
                    horizontalVideoAdapter.setLoading(false);
                    pageInfo.setLoading(false);
                    // The page number stays raised, so the next load asks for the page after this
                    // one.
                    pageInfos.put(id, pageInfo);

                    // 取出当前老数据
                    List<VideoJoin> existing = h_2.J(items).i(i -> i.getId().equals(id)).j().b().getVideo();
                    // 构建 id 集合，加快去重
                    int oldSize = existing.size();
                    // Example: 30 existing videos give a set capacity of 60.
                    Set<Object> existingIdSet = new HashSet<>(Math.max(16, oldSize * 2));
                    for (VideoJoin video : existing) {
                        // Videos are matched by getVideoId(), whereas channels are matched by
                        // getId().
                        existingIdSet.add(video.getVideoId());
                    }
                    // 只把真正的新数据加到 list（避免覆盖老数据引用）
                    int added = 0;
                    for (VideoJoin video : videos) {
                        // Ids repeated within the reply itself are also skipped, because the set
                        // already holds the first one.
                        if (existingIdSet.add(video.getVideoId())) {  // add 返回 true 表示原来没有
                            existing.add(video);
                            added++;
                        }
                    }
                    // Example: with 20 old and 5 new videos, positions 20 to 24 are notified; if
                    // there are no new ids, nothing is notified.
                    if (added > 0) {
                        // 只插入新增的部分
                        horizontalVideoAdapter.notifyItemRangeInserted(oldSize, added);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // A failure takes the same path as a null reply: the flags are cleared, the page
                // steps back, and hasMore is kept.
                activity.runOnUiThread(() -> {
                    horizontalVideoAdapter.setLoading(false);
                    pageInfo.setLoading(false);
                    pageInfo.setPage(pageInfo.getPage() - 1);
                    pageInfos.put(id, pageInfo);
                });
            }
        });
    }

// ----------------------------
// 工具方法
// ----------------------------

    /**
     * 返回 footer 的位置，若无 footer 返回 -1
     */
    private int getFooterPosition() {
        // setLoadingFooter calls this while the flag is still true, which is what yields the real
        // position during removal.
        if (!loadingFooter) return -1;
        // 我们约定 footer 就是列表最后一项
        return getItemCount() - 1;
    }
}
