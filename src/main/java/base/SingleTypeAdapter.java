/*
 * Narrows BaseAdapter2 to a single view type and a single ViewBinding type. createItemViewHolder
 * wraps the binding from createBinding. bindData passes the binding through bindBinding to
 * bindItem, so subclasses override either of those two.
 */
package base;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class SingleTypeAdapter<T, VB extends ViewBinding> extends BaseAdapter2<T> {

  public SingleTypeAdapter(List<T> list, Activity activity) {
    super(list, activity);
  }

  public SingleTypeAdapter(List<T> list, Activity activity, boolean infiniteScroll) {
    super(list, activity, infiniteScroll);
  }

  @Override
  public void bindData(BaseAdapter2.BindingViewHolder holder, T item, int position) {
    bindBinding(holder.binding, item, position);
  }

  @Override
  public int getItemCount() {
    // Same rule as BaseAdapter2: Integer.MAX_VALUE in infinite-scroll mode, otherwise the list
    // size.
    return infiniteScroll ? Integer.MAX_VALUE : items.size();
  }

  public int getItemViewType(int position) {
    // Every position reports type 1, so all holders share one recycled pool.
    return 1;
  }

  @Override
  public BindingViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new BindingViewHolder(createBinding(parent));
  }

  /**
   * Hands the row to bindItem with the binding cast to this adapter's binding type; adapters
   * override one of the two.
   */
  @SuppressWarnings("unchecked")
  public void bindBinding(ViewBinding b, T item, int position) {
    bindItem((VB) b, item, position);
  }

  public void bindItem(VB binding, T item, int position) {
  }

  public abstract VB createBinding(ViewGroup parent);
}
