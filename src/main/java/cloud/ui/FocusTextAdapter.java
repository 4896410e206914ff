/*
 * Binds a list of strings into text items at a fixed size and gives each item a focus listener.
 * Focus shows the red circle shape and loss of focus shows the black one, both applied through the
 * static applyFocusBackground.
 */
package cloud.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import base.SingleTypeAdapter;

import java.util.List;

import app.binding.ItemInternetInfoBinding;

import xyz.netfly.R;

public class FocusTextAdapter extends SingleTypeAdapter {
    public FocusTextAdapter(List list, Activity activity) {
        super(list, activity);
    }

    @Override
    public void bindBinding(ViewBinding viewBinding, Object item, int position) {
        bindText((ItemInternetInfoBinding) viewBinding, (String) item, position);
    }

    @Override
    public ItemInternetInfoBinding createBinding(ViewGroup viewGroup) {
        // Inflates from the adapter's activity rather than the parent's context and does not
        // attach the view to the parent.
        return ItemInternetInfoBinding.inflate(LayoutInflater.from(this.activity), viewGroup, false);
    }

    public void bindText(ItemInternetInfoBinding binding, String text, int position) {
        binding.text.setText(text);
        // Size is set on every bind, overriding the item layout.
        binding.text.setTextSize(32.0f);
        // The lambda captures this item's binding, so the focus style always lands on the text of
        // the row being bound.
        binding.text.setOnFocusChangeListener((view, hasFocus) -> {
            applyFocusBackground(binding, view, hasFocus);
        });
    }

    /**
     * Red shape while focused, black shape otherwise. It always restyles binding.text, not the view
     * argument.
     */
    public static void applyFocusBackground(ItemInternetInfoBinding binding, View view, boolean hasFocus) {
        binding.text.setBackgroundResource(hasFocus ? R.drawable.shape_circle_red : R.drawable.shape_circle_black_3);
    }
}
