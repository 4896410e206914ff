/*
 * Drives a three-column live TV browser of categories, then the channels in the chosen category,
 * then the programme guide of the focused channel. init reads the "id" and "groupId" intent
 * extras, then runs setupViews, setupObservers and setupListeners in that order, since the
 * listeners attach to adapters built in setupViews. onCategoriesLoaded puts a favorites entry with
 * id -1 at the front and picks the start category; picking a category runs loadChannels, and
 * resting on a channel runs loadEpg after 300 ms. Each LiveData callback removes its own observer,
 * so each request is handled once. In mode 0 a clicked channel is played; in any other mode it is
 * returned to the caller.
 */
package id;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ChannelListBinding;

import listener.ItemEventDefaults;
import listener.ItemEventListener;

import com.syvenor.bean.LiveCategoryBean;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.LiveEpgBean;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.VerticalSpaceDecoration;
import com.syvenor.viewmodel.LiveViewModel;

import live.adapter.CategoryAdapter;
import live.adapter.ChannelAdapter;
import live.adapter.LiveEpgAdapter;

import playrecord.PlayRecordManager;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import xyz.netfly.R;

public class CategoryChannelPanel {

    private AppCompatActivity activity;
    private LiveViewModel viewModel;
    private ChannelListBinding binding;

    private final List<LiveCategoryBean> categories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    /**
     * Index into categories; -1 until onCategoriesLoaded sets it. Index 0 is the favorites entry
     * once loading is done.
     */
    private int categoryIndex = -1;

    /**
     * Replaced by the stored favorites in onCategoriesLoaded; shown as the channel list when the
     * category id is -1.
     */
    private List<LiveChannelBean> favorites = new ArrayList<>();
    /**
     * Starts from the "id" extra and follows the focused channel; used to find the matching row
     * after each channel load and to skip a repeat guide load.
     */
    private int channelId;
    /**
     * Category id from the "groupId" extra; the first category with this id is selected when
     * categories arrive.
     */
    private int groupId;

    /**
     * Backing list of channelAdapter; loadChannels clears and refills it, and each change is
     * followed by a notify call.
     */
    private final List<LiveChannelBean> channels = new ArrayList<>();
    private ChannelAdapter channelAdapter;


    private final List<LiveEpgBean> epgs = new ArrayList<>();
    /**
     * Row of the selected channel, or -1 for none; back from the channel list resets it to -1.
     */
    private int channelIndex = -1;
    /**
     * Row of the programme airing now, used to scroll and focus the guide; loadChannels resets it
     * to 0.
     */
    private int epgIndex = 0;
    /**
     * Guide row that had focus when back was pressed, so forward from the channel list returns to
     * it; loadEpg clears it.
     */
    private View focusedView;
    private LiveEpgAdapter epgAdapter;
    /**
     * Channel row that gets focus when forward is pressed in the category list.
     */
    private int focusedChannelIndex = -1;

    /**
     * Carries only the delayed guide loads; removeCallbacksAndMessages(null) drops every pending
     * one.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int mode=0;


    public void init(AppCompatActivity activity, LiveViewModel viewModel, ChannelListBinding binding,int mode) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.binding = binding;
        this.mode=mode;
        this.channelId = activity.getIntent().getIntExtra("id", 0);
        this.groupId = activity.getIntent().getIntExtra("groupId", 0);
        setupViews();
        setupObservers();
        setupListeners();
    }

    public void setupObservers() {
        CommonUtils.showLoadingToast(activity);
        viewModel.loadChannels();

        viewModel.channelLiveData.observe(activity, this::onCategoriesLoaded);
    }

    public void setupListeners() {

        // Both click and focus reload the channels, so moving focus down the category list reloads
        // the channel list for each row passed.
        categoryAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                categoryIndex = position;
                loadChannels(categories.get(categoryIndex).getCategoryId(), false);

                // 确认焦点
                binding.categoryList.setSelection(categoryIndex);
                categoryAdapter.setSelectedPosition(categoryIndex);
            }

            @Override
            public void onItemFocused(View view, int position) {
                ItemEventDefaults.onItemFocused(this, view, position);
                categoryIndex = position;
                loadChannels(categories.get(categoryIndex).getCategoryId(), false);

                binding.categoryList.setSelection(categoryIndex);
                categoryAdapter.setSelectedPosition(categoryIndex);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Forward moves focus across to the remembered channel row and consumes the key.
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.channelList.setSelection(focusedChannelIndex);
                    return true;
                }
                // Consuming down on the last row and up on the first keeps focus from leaving the
                // list at its ends; the channel and guide lists do the same.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == categories.size() - 1) {
                        return true;
                    }
                }

           if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == 0) {
                        return true;
                    }
                }


                return false;
            }

        });


        channelAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Mode 0 plays the channel. Other modes put the category id and the channel into
                // an intent, set result code 100 and finish the activity.
                if(mode==0){
                    CommonUtils.playLiveChannel(activity, channels.get(position), categories.get(categoryIndex).getCategoryId());
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("groupId", categories.get(categoryIndex).getCategoryId());
                    intent.putExtra("channel", (Parcelable) channels.get(position));
                    activity.setResult(100, intent);
                    activity.finish();
                }

            }

            @Override
            public void onItemFocused(View view, int position) {
                ItemEventDefaults.onItemFocused(this, view, position);

                // 确保只加载最新 position 的 EPG
                handler.removeCallbacksAndMessages(null); // 清除之前所有 pending Runnable
                channelIndex = position;

                // Reselecting the channel already held in channelId schedules no guide load while
                // its guide is shown.
                if (channelId == channels.get(position).getId() && !epgs.isEmpty()) {
                    return;
                }

                channelId = channels.get(position).getId();

                // 延迟 300ms 再加载 EPG（用户停留才会触发）
                handler.postDelayed(() -> loadEpgDelayed(position), 300);
            }

            // Reads the id again when the delayed task runs; loadChannels removes pending tasks
            // before clearing channels, so this never indexes into a replaced list.
            private void loadEpgDelayed(int position) {
                int channelId = channels.get(position).getId();
                loadEpg(channelId);
            }


            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Back remembers the row in focusedChannelIndex for a later forward key, clears
                // channelIndex and returns focus to the current category row, which
                // notifyItemChanged redraws.
                if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    focusedChannelIndex = position;
                    channelIndex = -1;
                    binding.categoryList.setSelection(categoryIndex);
                    categoryAdapter.notifyItemChanged(categoryIndex);
                    return true;
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == channels.size() - 1) {
                        return true;
                    }
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == 0) {
                        return true;
                    }
                }
                // Forward goes to the guide row focused last, or else to the row of the current
                // programme. The key is consumed even when the guide is empty, so focus stays put.
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(!epgs.isEmpty()){
                        if (focusedView != null) {
                            focusedView.requestFocus();
                        } else {
                            // findViewByPosition returns null when that row is not laid out; then
                            // nothing gets focus.
                            RecyclerView.LayoutManager layoutManager = binding.epgList.getLayoutManager();
                            Objects.requireNonNull(layoutManager);
                            View itemView = layoutManager.findViewByPosition(epgIndex);
                            if (itemView != null) {
                                CommonUtils.scrollToPositionWithOffset2(binding.epgList, epgIndex);
                                itemView.requestFocus();
                            }
                        }
                    }

                    return true;
                }

                return false;
            }

        });

        epgAdapter.setItemListener(new ItemEventListener() {

            @Override
            public void onItemClick(View view, int position) {
                ItemEventDefaults.onItemClick(this, view, position);
            }

            @Override
            public void onItemSelected(View view, int position) {
                ItemEventDefaults.onItemSelected(this, view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Back returns focus to the selected channel row and stores this guide row in
                // focusedView, so forward lands on it again.
                if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.channelList.setSelection(channelIndex);
                    focusedView = view;
                    return true;
                }
                // The guide is the last column, so forward is consumed and does nothing.
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == epgs.size() - 1) {
                        return true;
                    }
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == 0) {
                        return true;
                    }
                }

                return false;


            }


        });
    }

    /**
     * One 15 dp VerticalSpaceDecoration instance serves all three lists. Each adapter is built
     * over the panel's own list, so changing that list and calling notify refreshes the view.
     */
    public void setupViews() {


        binding.categoryList.setSelectedItemAtCentered(true);
        binding.categoryList.setItemAnimator(null);
        VerticalSpaceDecoration itemDecoration = new VerticalSpaceDecoration(AppUtils.dpToPx(15.0F), 0, 0);
        binding.categoryList.addItemDecoration(itemDecoration);

        categoryAdapter = new CategoryAdapter(categories, activity);
        binding.categoryList.setAdapter(categoryAdapter);

        binding.channelList.setSelectedItemAtCentered(true);
        binding.channelList.setItemAnimator(null);
        binding.channelList.addItemDecoration(itemDecoration);
        channelAdapter = new ChannelAdapter(channels, activity);
        binding.channelList.setAdapter(channelAdapter);

        binding.epgList.setSelectedItemAtCentered(true);
        binding.epgList.setItemAnimator(null);
        binding.epgList.addItemDecoration(itemDecoration);
        epgAdapter = new LiveEpgAdapter(epgs, activity);
        binding.epgList.setAdapter(epgAdapter);
        // On tablets a back button that finishes the activity is shown; when the locale contains
        // "ar" it is mirrored with scaleX -1.
        if(DeviceTypeDetector.getInstance().isTablet){
            binding.backButton.setVisibility(View.VISIBLE);
            binding.backButton.setOnClickListener(this::onBackClick);
            if(AppConfig.getInstance().getLocale().contains("ar")){
                binding.backButton.setScaleX(-1);
            }
        }
    }


    /**
     * 加载完EPG数据后：滚动到当前节目位置
     */
    private void scrollEpgToCurrent() {
        CommonUtils.scrollToPositionWithOffset2(binding.epgList, epgIndex);
    }

    /**
     * EPG接口回调：加载节目单成功后，刷新列表并定位到当前节目
     */
    private void onEpgLoaded(List<LiveEpgBean> liveEpgBeans) {
        // Removing the observer first keeps later values of epgLiveData from being appended again.
        // A null or empty result leaves the guide empty.
        viewModel.epgLiveData.removeObservers(activity);
        if (liveEpgBeans == null || liveEpgBeans.isEmpty()) {
            return;
        }
        epgs.addAll(liveEpgBeans);
        epgAdapter.notifyDataSetChanged();

        // The first programme whose start and end times cover now sets epgIndex. If none does,
        // epgIndex keeps its last value, which is 0 after loadChannels.
        for (LiveEpgBean programme : epgs) {
            if (CommonUtils.isNowBetween(programme.getStartTime(), programme.getEndTime())) {
                epgIndex = epgs.indexOf(programme);
                break;
            }
        }
        // The scroll runs 300 ms later, after the list has had a chance to lay out the new rows.
        binding.epgList.postDelayed(this::scrollEpgToCurrent, 300);
    }

    /**
     * 判断是否为传入的 groupId 对应的分组
     */
    private boolean isGroupCategory(LiveCategoryBean item) {
        return item.getCategoryId() == groupId;
    }

    /**
     * 执行分组选中 UI 切换
     */
    private void selectCategoryItem() {
        // categoryIndex 已经在命中时更新过了
        // 滚动到当前分类项
        CommonUtils.scrollToPositionWithOffset2(binding.categoryList, categoryIndex);

        // 设置选中样式
        categoryAdapter.setSelectedPosition(categoryIndex);

        // mode 为 0 时让选中的分组获取焦点
        if(mode==0){
            // setSelection focuses the row at adapter position categoryIndex, once the scroll
            // above has laid it out.
            binding.categoryList.setSelection(categoryIndex);
        }


        // 加载该分组的频道
        loadChannels(categories.get(categoryIndex).getCategoryId(),mode==1);
    }


    /**
     * 频道分类加载成功回调
     * @param liveCategoryBeans 分类列表
     */
    private void onCategoriesLoaded(List<LiveCategoryBean> liveCategoryBeans) {
        // The loading toast shown in setupObservers is dismissed here, even when the result is
        // empty.
        viewModel.channelLiveData.removeObservers(activity);
        CommonUtils.dismissToast();
        if (liveCategoryBeans == null || liveCategoryBeans.isEmpty()) {
            return;
        }

        // Example: the server returns ids 5 and 7 and groupId is 7. categories becomes [-1, 5, 7]
        // and categoryIndex is 2. With groupId 9 nothing matches and index 0, favorites, is
        // chosen.
        categories.addAll(liveCategoryBeans);
        favorites = PlayRecordManager.getInstance(activity).getFavoriteChannels();

        LiveCategoryBean favCategory = new LiveCategoryBean(-1, activity.getString(R.string.favorites), favorites.size());
        categories.add(0, favCategory);
        categoryAdapter.notifyDataSetChanged();

        // 命中 groupId 的分组
        LiveCategoryBean target = Stream.of(categories)
                .filter(this::isGroupCategory)
                .findFirstOrElse(null);

        categoryIndex = (target != null) ? categories.indexOf(target) : 0;

        // 延迟执行分组 UI 选中
        binding.categoryList.post(this::selectCategoryItem);
    }

    private void onBackClick(View view) {
        activity.finish();
    }


    /**
     * 滚动频道列表到顶部（用于收藏列表定位）
     */
    private void scrollChannelsToTop() {
        // Clears the highlight and sets focusedChannelIndex to 0, so forward from the category
        // list lands on the first favorite.
        binding.channelList.scrollToPosition(0);
        channelAdapter.setSelectedPosition(-1);
        focusedChannelIndex = 0;
    }

    /**
     * 判断频道ID是否与目标ID匹配
     */
    private boolean isSelectedChannel(LiveChannelBean channel) {
        // Same test as isCurrentChannel; each of the two branches in onChannelsLoaded uses one of
        // them.
        return channel.getId() == channelId;
    }

    /**
     * 恢复频道列表之前的选中状态
     */
    private void restoreChannelSelection() {
        // Focuses and highlights the row chosen in onChannelsLoaded; it runs after the scroll that
        // was issued just before it was posted.
        binding.channelList.setSelection(channelIndex);
        channelAdapter.setSelectedPosition(channelIndex);
    }


    /**
     * 判断是否为当前频道
     */
    private boolean isCurrentChannel(LiveChannelBean channel) {
        return channel.getId() == channelId;
    }

    /**
     * 直接定位到指定位置
     */
    private void focusChannelAt() {
        // Scrolls to the matched row and highlights it. focusedChannelIndex follows, so forward
        // from the categories returns to it.
        CommonUtils.scrollToPositionWithOffset2(binding.channelList, channelIndex);
        channelAdapter.setSelectedPosition(channelIndex);
        focusedChannelIndex = channelIndex;
    }

    /**
     * 滚动频道列表回顶部
     */
    private void resetChannelScroll() {
        binding.channelList.scrollToPosition(0);
        channelAdapter.setSelectedPosition(-1);
        focusedChannelIndex = 0;
    }


    /**
     * 分类下频道加载成功回调
     *
     * @param isFavorites 为 true 时未命中当前频道则选中第一项
     * @param resultList  频道列表
     */
    private void onChannelsLoaded(boolean isFavorites, List<LiveChannelBean> resultList) {
        // Appends to channels, which loadChannels cleared before it made the request.
        viewModel.categoryChannelsLiveData.removeObservers(activity);
        channels.addAll(resultList);
        channelAdapter.notifyDataSetChanged();

        // Example with ids [3, 8, 12]: channelId 8 gives row 1 on both paths. channelId 20 gives
        // row 0 here, but -1 on the other path, where the list returns to the top with nothing
        // highlighted.
        if (isFavorites) {
            // 命中当前 channelId 的项，未命中则取第一项
            LiveChannelBean match = Stream.of(channels)
                    .filter(this::isSelectedChannel)
                    .findFirstOrElse(null);

            channelIndex = (match != null) ? channels.indexOf(match) : 0;

            CommonUtils.scrollToPositionWithOffset2(binding.channelList, channelIndex);
            binding.channelList.post(this::restoreChannelSelection);

        } else {
            // 按 id 精确匹配，未命中则回到顶部
            LiveChannelBean match = Stream.of(channels)
                    .filter(this::isCurrentChannel)
                    .findFirstOrElse(null);

            channelIndex = (match != null) ? channels.indexOf(match) : -1;

            if (channelIndex >= 0) {
                binding.channelList.post(this::focusChannelAt);
            } else {
                binding.channelList.post(this::resetChannelScroll);
            }
        }
    }

    // 加载频道（收藏/远程）
    private void loadChannels(int categoryId, boolean isFavorites) {
        // Pending guide loads are removed together with the old rows, and the guide list and
        // indexes are reset, so nothing from the previous category is left.
        channels.clear();
        handler.removeCallbacksAndMessages(null);
        channelAdapter.notifyDataSetChanged();

        epgs.clear();
        epgAdapter.notifyDataSetChanged();

        channelIndex = -1;
        epgIndex = 0;

        binding.emptyView.setVisibility(View.GONE);
        binding.channelList.setVisibility(View.VISIBLE);
        binding.epgList.setVisibility(View.VISIBLE);

        // The request uses the id of categories[categoryIndex]; every caller passes that same id.
        // Id -1 means the favorites entry, which is served from memory.
        if (categoryId != -1) {
            viewModel.loadCategoryChannels(categories.get(categoryIndex).getCategoryId());
            viewModel.categoryChannelsLiveData.observe(activity, result -> onChannelsLoaded(isFavorites, result));
        } else if (!favorites.isEmpty()) {
            channels.addAll(favorites);
            channelAdapter.notifyDataSetChanged();
            // The scroll is posted so it runs after the list has taken in the favorites.
            binding.channelList.post(this::scrollChannelsToTop);
        } else {
            // With no favorites, the empty view replaces both the channel list and the guide list.
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.channelList.setVisibility(View.GONE);
            binding.epgList.setVisibility(View.GONE);
        }
    }

    // 加载 EPG
    private void loadEpg(int channelId) {
        // Clearing focusedView makes forward from the channel list use epgIndex for the new guide
        // and not a row of the old one.
        focusedView = null;
        epgs.clear();
        epgAdapter.notifyDataSetChanged();
        viewModel.loadEpg(channelId);
        viewModel.epgLiveData.observe(activity, this::onEpgLoaded);
    }


}
