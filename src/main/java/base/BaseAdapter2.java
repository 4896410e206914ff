/*
 * Binds a list of items into RecyclerView rows and sends focus, click, long-click and key events
 * from each row to a single ItemEventListener, together with the row's current adapter position.
 * onCreateViewHolder applies AutoSize density and then asks the subclass for a BindingViewHolder.
 * onBindViewHolder passes the holder to bindItemAt, which wires listeners and calls the subclass's
 * bindData. In infinite-scroll mode positions wrap around the list. Events are wired only for
 * holders bound after setItemListener has been called.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import listener.ItemEventListener;

import com.syvenor.library_view.autosize.AutoSize;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter2<T> extends RecyclerView.Adapter {
  public List<T> items;
  public ItemEventListener listener;
  public Activity activity;
  /** The same activity, as the Context the adapters inflate and read colours with. */
  public Context context;
  /**
   * When true, getItemCount reports Integer.MAX_VALUE and bindItemAt maps each position onto the
   * list by modulo.
   */
  public boolean infiniteScroll = false;
  /**
   * Read by attachListeners at each bind, so a change only affects rows bound afterwards.
   */
  public boolean focusEnabled = true;

  public BaseAdapter2(List<T> list, Activity ctx) {
    // A null list becomes an empty one, so the size checks throughout never meet null.
    items = list != null ? list : new ArrayList<>();
    activity = ctx;
    context = ctx;
  }

  public BaseAdapter2(List<T> list, Activity activity, boolean infiniteScroll) {
    items = list != null ? list : new ArrayList<>();
    this.activity = activity;
    this.context = activity;
    this.infiniteScroll = infiniteScroll;
  }

  public T getItem(int pos) {
    // Gives null for any position outside the list. In infinite-scroll mode that includes every
    // wrapped position, e.g. 7 with 5 items.
    return pos >= 0 && pos < items.size() ? items.get(pos) : null;
  }

  /**
   * Installed only when a listener exists. Only gaining focus is forwarded, and holders with no
   * adapter position are skipped.
   */
  public final void onItemFocusChange(BindingViewHolder holder, View v, boolean focused) {
    if (focused) {
      int position = holder.getBindingAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      listener.onItemFocused(v, position);
    }
  }

  @Override
  public int getItemCount() {
    return infiniteScroll ? Integer.MAX_VALUE : items.size();
  }

  public final void onItemClick(BindingViewHolder holder, View v) {
    int position = holder.getBindingAdapterPosition();
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    listener.onItemClick(v, position);
  }

  /**
   * Returns true even with no position, so the long press is always consumed.
   */
  public final boolean onItemLongClick(BindingViewHolder holder, View v) {
    int position = holder.getBindingAdapterPosition();
    if (position == RecyclerView.NO_POSITION) {
      return true;
    }
    listener.onItemLongClick(v, position);
    return true;
  }

  /**
   * A menu key-down is reported as a long click and consumed, and this test runs before the
   * position check. Other keys reach onItemKey only with a valid position; otherwise false lets
   * the view handle them.
   */
  public final boolean onItemKey(BindingViewHolder holder, View v, int keyCode, KeyEvent event) {
    int position = holder.getBindingAdapterPosition();
    if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (listener != null) {
        listener.onItemLongClick(v, position);
      }
      return true;
    }
    if (position == RecyclerView.NO_POSITION) {
      return false;
    }
    return listener.onItemKey(v, keyCode, event, position);
  }

  public abstract void bindData(BindingViewHolder holder, T item, int position);

  public abstract BindingViewHolder createItemViewHolder(ViewGroup parent, int viewType);

  public void setFocusEnabled(boolean enabled) {
    this.focusEnabled = enabled;
  }

  /**
   * Listeners are attached again on every bind because holders are recycled. The empty-list check
   * also keeps the modulo below from dividing by zero.
   */
  public void bindItemAt(BindingViewHolder holder, int position) {
    if (holder.binding == null) {
      return;
    }
    if (position < 0) {
      return;
    }
    if (items.isEmpty()) {
      return;
    }

    attachListeners(holder);
    if (DeviceTypeDetector.getInstance().isTablet
        || DeviceTypeDetector.getInstance().isPhone) {
      CommonUtils.disableFocus(holder.binding.getRoot());
    }

    // For example, with 5 items and infinite scroll, position 12 binds item 2. Without infinite
    // scroll, positions past the end stay unbound.
    if (position > items.size() - 1) {
      if (infiniteScroll) {
        int realPos = position % items.size();
        bindData(holder, items.get(realPos), realPos);
      }
      return;
    }

    bindData(holder, items.get(position), position);
  }

  @Override
  public BindingViewHolder onCreateViewHolder(
          ViewGroup parent, int viewType) {
    // Density is adjusted before each row is inflated, so subclass layouts use the AutoSize
    // density.
    AutoSize.autoConvertDensityOfGlobal(activity);
    return createItemViewHolder(parent, viewType);
  }

  public void setItemListener(ItemEventListener listener) {
    this.listener = listener;
  }

  public void onBindViewHolder(
          RecyclerView.ViewHolder holder, int position) {
    bindItemAt((BindingViewHolder) holder, position);
  }

  /**
   * The lambdas capture the holder, not a position, so the position is read when the event fires.
   */
  public void attachListeners(BindingViewHolder holder) {
    final View v = holder.itemView;
    if (listener != null) {
      if (focusEnabled) {
        v.setOnFocusChangeListener(
                (view, focused) -> {
                  onItemFocusChange(holder, view, focused);
                });
      }
      v.setOnClickListener(
              (view) -> {
                onItemClick(holder, view);
              });
      // Long-click handling is attached on tablets only; other devices reach it through the menu
      // key in onItemKey.
      if (DeviceTypeDetector.getInstance().isTablet) {
        v.setOnLongClickListener(
                (view) -> {
                  return onItemLongClick(holder, view);
                });
      }

      v.setOnKeyListener(
              (view, keyCode, event) -> {

                return onItemKey(holder, view, keyCode, event);
              });
    }
  }

  /**
   * Keeps the ViewBinding; its root becomes itemView.
   */
  public static class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ViewBinding binding;

    public BindingViewHolder(ViewBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
