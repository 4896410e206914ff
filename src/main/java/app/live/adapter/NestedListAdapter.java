/*
 * Hosts one inner RecyclerView per outer row, attaching the adapter found at the same index in
 * adapters. bindBinding casts the binding and item and forwards to bind, which configures the
 * inner list with centered selection, no item animator and a 5 dp vertical space decoration.
 * adapters must hold an entry for every outer position, since bind reads it by position directly.
 */
package app.live.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.ItemVpLiveBinding;

import base.SingleTypeAdapter;

import com.syvenor.utils.AppUtils;
import com.syvenor.view.VerticalSpaceDecoration;

import java.util.List;

public class NestedListAdapter extends SingleTypeAdapter {
    /**
     * Indexed in parallel with the outer items: entry i supplies the content for row i.
     */
    public final List adapters;

    public NestedListAdapter(List list, Activity activity, List list1) {
        super(list, activity);
        this.adapters = list1;
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bind((ItemVpLiveBinding) binding, (List) item, position);
    }

    @Override
    public ItemVpLiveBinding createBinding(ViewGroup parent) {
        return ItemVpLiveBinding.inflate(activity.getLayoutInflater(), parent, false);
    }

    public void bind(ItemVpLiveBinding binding, List list, int position) {
        VerticalSpaceDecoration decoration = new VerticalSpaceDecoration(AppUtils.dpToPx(5f), 0, 0);
        binding.recyclerView.setSelectedItemAtCentered(true);
        // With no animator, adapter changes in the inner list apply without change animations.
        binding.recyclerView.setItemAnimator(null);

        // drop decorations left from an earlier bind so spacing is not stacked
        for (int i = binding.recyclerView.getItemDecorationCount() - 1; i >= 0; --i) {
            if (binding.recyclerView.getItemDecorationAt(i) instanceof VerticalSpaceDecoration) {
                binding.recyclerView.removeItemDecorationAt(i);
            }
        }

        binding.recyclerView.addItemDecoration(decoration);
        // An outer position beyond the size of adapters throws here.
        binding.recyclerView.setAdapter((RecyclerView.Adapter) adapters.get(position));
    }
}
