/*
 * Binds rows whose items are each a list of DashboardBean categories. Each row's inner
 * RecyclerView gets a new DashboardAdapter and a listener that opens a screen for the clicked
 * category. Source type 6 opens LiveActivity, possibly after a login check. Other types open
 * HomeActivity with the source type as an extra. Key events go to keyListener with both the row
 * and item positions.
 */
package dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import base.BaseAdapter2;
import base.SingleTypeAdapter;

import app.binding.ItemVpBinding;

import listener.ItemEventDefaults;
import listener.ItemEventListener;
import listener.TagKeyListener;

import com.syvenor.bean.CheckResultBean;
import com.syvenor.bean.DashboardBean;
import com.syvenor.ui.live.tv.LiveActivity;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PlaybackReporter;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.view.HorizontalSpaceDecoration;

import java.util.List;

public class CategoryRowAdapter extends SingleTypeAdapter {

  /**
   * The inner listeners read this field when an event fires, so setting it after binding still
   * takes effect.
   */
  public TagKeyListener keyListener;

  public CategoryRowAdapter(List list, Activity activity) {
    super(list, activity);
  }

  @Override
  public void bindBinding(ViewBinding binding, Object item, int position) {
    // Each item of this adapter is cast to a List holding one row's categories.
    bindRow((ItemVpBinding) binding, (List) item, position);
  }

  @Override
  public ItemVpBinding createBinding(ViewGroup parent) {
    return ItemVpBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
  }

  public void bindRow(ItemVpBinding b, List categories, int rowPosition) {
    HorizontalSpaceDecoration horizontalSpaceDecoration =
        new HorizontalSpaceDecoration(AppUtils.dpToPx(40), 0, 0);
    b.recyclerView.setSelectedItemAtCentered(true);
    b.recyclerView.setAnimation(null);
    // Recycled rows keep their decorations, so adding one on every bind would stack the 40dp
    // spacing.
    if (b.recyclerView.getItemDecorationCount() == 0) {
      b.recyclerView.addItemDecoration(horizontalSpaceDecoration);
    }

    // A new inner adapter is built on each bind, so its listener captures this row's categories
    // and rowPosition.
    BaseAdapter2 adapter =
        new DashboardAdapter(
            categories,
            activity);
    b.recyclerView.setAdapter(adapter);
    adapter.setItemListener(
        new ItemEventListener() {

          @Override
          public void onItemClick(View view, int position) {
            ItemEventDefaults.onItemClick(this, view, position);
            // Positions outside the list, and null entries, lead to no navigation.
            if (categories != null && categories.size() > position) {
              DashboardBean item = (DashboardBean) categories.get(position);
              if (item == null) {
                return;
              }
              PlaybackReporter.reportDashboard(item.getSourceType());
              // For type 6, brand "zoku" skips all checks, and brand "9998" requires login. For
              // other brands, login is required unless a stored check result has expiredAt above
              // nowTs: expiredAt 500 with nowTs 400 opens live directly. Login starts with request
              // code 100.
              if (item.getSourceType() == 6){
                if (!AppUtils.getBrand().equals("zoku")) {
                  if (AppUtils.getBrand().equals("9998") && !CommonUtils.isLoggedIn()) {
                    activity.startActivityForResult(CommonUtils.createLoginIntent(activity), 100);
                    return;
                  }
                  CheckResultBean checkResultBean =
                          (CheckResultBean)
                                  PreferenceStore.getInstance()
                                          .getObject("sp_check_result", CheckResultBean.class);
                  if (!(checkResultBean != null
                          && checkResultBean.getExpiredAt() > checkResultBean.getNowTs())) {
                    if (!CommonUtils.isLoggedIn()) {
                      activity.startActivityForResult(CommonUtils.createLoginIntent(activity), 100);
                      return;
                    }
                  }
                }

                activity.startActivity(new Intent(activity, LiveActivity.class));
              }else{
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("sourceType", item.getSourceType());
                activity.startActivity(intent);
              }

            }
          }

          @Override
          public void onItemFocused(View view, int position) {
            ItemEventDefaults.onItemFocused(this, view, position);
          }

          @Override
          public void onItemLongClick(View view, int position) {
            ItemEventDefaults.onItemLongClick(this, view, position);
          }

          @Override
          public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
            // The row's own position is handed on together with the item's position
            if (keyListener != null) {
              return keyListener.onKey(view, keyCode, event, rowPosition, position);
            }
            // Without a keyListener, the defaults receive the row position in place of the item
            // position.
            return ItemEventDefaults.onItemKey(this, view, keyCode, event, rowPosition);
          }
        });
  }

  public void setKeyListener(TagKeyListener keyListener) {
    this.keyListener = keyListener;
  }
}
