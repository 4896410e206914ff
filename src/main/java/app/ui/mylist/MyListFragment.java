/*
 * Shows the user's saved list in a 4-column grid. initListeners sets up the grid, loads the items
 * from CommonUtils.getMyList, sorts them newest first and attaches an ItemActionListener that
 * edits this fragment's fields. onPageShow restores focus to focusPosition, which
 * ItemActionListener saves when Back is pressed in the first column. The fragment stays registered
 * with EventBus between onStart and onStop, and a sticky TitleEvent fills in the header's rating
 * view.
 */
package app.ui.mylist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;

import app.binding.FragmentMyListBinding;

import com.syvenor.bean.MyListBean;
import com.syvenor.library_view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.viewmodel.BaseViewModel;

import java.util.Collections;
import java.util.List;

import model.TitleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.netfly.R;

public class MyListFragment extends BaseFragment<BaseViewModel, FragmentMyListBinding> {

    /**
     * The same list is given to the adapter and edited in place by ItemActionListener.removeAt.
     */
    public List<MyListBean> items;
    public MyListAdapter adapter;
    /**
     * Starts at 0, so the first show focuses the first card.
     */
    public int focusPosition = 0;

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public void onPageShow() {
        // Posted so it runs after the grid lays out and the card for focusPosition has a view.
        binding.rvMyList.post(() -> focusFirstItem());
    }

    @Override
    public void initListeners() {
        // The span count 4 must match the 4 in the decoration and in ItemActionListener.onItemKey.
        V7GridLayoutManager layoutManager = new V7GridLayoutManager(requireActivity(),4);
        binding.rvMyList.setLayoutManager(layoutManager);
        binding.rvMyList.addItemDecoration(new GridSpacingDecoration(4,0,false));
        binding.rvMyList.setSelectedItemAtCentered(true);
        items = CommonUtils.getMyList();
        adapter = new MyListAdapter(items, requireActivity());
        binding.rvMyList.setAdapter(adapter);
        // newest first
        Collections.sort(items, (MyListBean news1, MyListBean news2) ->
                Long.compare(news2.getUpdateTime(), news1.getUpdateTime()));
        adapter.setItemListener(new ItemActionListener(this));
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("MyListPage");
        binding.title.tvTitle.setText(getString(R.string.my_list));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the matching call on this fragment in onStop.
        EventBus.getDefault().register(this);
        ExpiryCountdown.getInstance().updateCountdown(requireActivity());
    }

    @Override
    public FragmentMyListBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMyListBinding.inflate(inflater,container,false);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public final void focusFirstItem() {
        // findViewByPosition gives null when that position isn't laid out, for example beyond the
        // list's end, and then nothing is focused.
        LinearLayoutManager layoutManager = (V7GridLayoutManager) binding.rvMyList.getLayoutManager();
        if (null!=layoutManager){
            View view = layoutManager.findViewByPosition(focusPosition);
            if(null!=view) view.requestFocus();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TitleEvent event) {
        // Removing the sticky event keeps it from being delivered again on the next onStart
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        //影片名称
        CommonUtils.bindRatingView(binding.title, event.title);
    }

}
