/*
 * Binds DashboardBean cards with title, icon, background, rounded clipping, a count label chosen
 * by source type and a last-update line. Focus shows a border and scales the card to 1.1.
 * refreshUpdateTime asks for a payload rebind. bindPayload handles it by refreshing only the
 * update line, while an empty payload falls back to the full bind.
 */
package dashboard;

import android.app.Activity;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import base.SingleTypeAdapter;

import app.binding.DashboardItemBinding;

import com.syvenor.bean.DashboardBean;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;

import java.util.List;

import xyz.netfly.R;

public class DashboardAdapter extends SingleTypeAdapter {

  public DashboardAdapter(List list, Activity activity) {
    super(list, activity);
  }

  @Override
  public void bindBinding(ViewBinding binding, Object item, int position) {
    bindItem((DashboardItemBinding) binding, (DashboardBean) item, position);
  }

  @Override
  public DashboardItemBinding createBinding(ViewGroup parent) {
    return DashboardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
  }

  /**
   * The position is the one captured at bind time. Losing focus hides the border and calls
   * scaleViewUp on the root.
   */
  public final void onItemFocusChanged(
          DashboardItemBinding binding, int position, View view, boolean focused) {
    if (focused) {
      if (listener != null) {
        listener.onItemFocused(binding.getRoot(), position);
      }
      binding.focusBorder.setVisibility(View.VISIBLE);
      CommonUtils.scaleViewTo(binding.getRoot(),1.1f);
    } else {
      binding.focusBorder.setVisibility(View.GONE);
      CommonUtils.scaleViewUp(binding.getRoot());
    }
  }

  public void bindItem(DashboardItemBinding b, DashboardBean item, int position) {
    b.titleText.setText(item.getTitle());

    // 设置图标
    b.iconImage.setImageResource(item.getIconResId());
    b.backgroundLayout.setBackgroundResource(item.getBackgroundResId());
    b.cardView.setRadius(5);
    // The outline uses radius 32 on the view's current size, and clipToOutline clips the card's
    // content to that shape.
    b.cardView.setOutlineProvider(
        new ViewOutlineProvider() {
          @Override
          public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 32);
          }
        });
    b.cardView.setClipToOutline(true);

    // Only types 6, 2, 3 and 5 set countText; any other type leaves its text as it was.
    if (item.getSourceType() == 6) {
      b.countText.setText("3000+ " + activity.getString(R.string.channels));
    } else if (item.getSourceType() == 2) {
      b.countText.setText("1000+ " + activity.getString(R.string.search_movie));
    } else if (item.getSourceType() == 3) {
      b.countText.setText("800+ " + activity.getString(R.string.series));
    } else if (item.getSourceType() == 5) {
      b.countText.setText("900+ " + activity.getString(R.string.children_series));
    }

    // The time is divided by 1000 before formatting, e.g. 90000 becomes 90. Math.toIntExact throws
    // ArithmeticException if the quotient exceeds int range.
    if (item.getLastUpdateTime() > 0) {
      b.updateLayout.setVisibility(View.VISIBLE);
      b.updateTimeText.setText(
          activity.getString(R.string.last_update)
              + " "
              + AppUtils.formatRelativeTime(
                  activity, Math.toIntExact(item.getLastUpdateTime() / 1000)));
    } else {
      b.updateLayout.setVisibility(View.GONE);
    }
    // bindItemAt has already run attachListeners on this same root, so this replaces the base
    // focus listener, and focus reaches the listener through onItemFocusChanged instead.
    b.getRoot()
        .setOnFocusChangeListener(
            (view, focused) -> {
              onItemFocusChanged(b, position, view, focused);
            });
  }

  /**
   * An empty payload list goes to the Adapter default, which calls the two-argument
   * onBindViewHolder for a full bind. Any non-empty payload refreshes only the update line.
   */
  public void bindPayload(BindingViewHolder holder, int position, List list) {
    if (list.isEmpty()) {
      super.onBindViewHolder(holder, position, list);
    } else {
      DashboardBean item = (DashboardBean) getItem(position);
      DashboardItemBinding b = (DashboardItemBinding) holder.binding;
      if (item.getLastUpdateTime() > 0) {
        b.updateLayout.setVisibility(View.VISIBLE);
        b.updateTimeText.setText(
            activity.getString(R.string.last_update)
                + " "
                + AppUtils.formatRelativeTime(
                    activity, Math.toIntExact(item.getLastUpdateTime() / 1000)));
      } else {
        b.updateLayout.setVisibility(View.GONE);
      }
    }
  }

  public void refreshUpdateTime(int position) {
    // Checks bounds against getItemCount and skips positions whose item is null.
    if (position >= 0 && position < getItemCount()) {
      DashboardBean item = (DashboardBean) getItem(position);
      if (item != null) {
        notifyItemChanged(position, "updateTime"); // 用 payload 触发更新
      }
    }
  }

  /**
   * Sends every payload-aware bind through bindPayload.
   */
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
    bindPayload((BindingViewHolder) holder, position, payloads);
  }
}
