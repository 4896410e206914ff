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
    public void bindBinding(ViewBinding viewBinding, Object obj, int i) {
        bindText((ItemInternetInfoBinding) viewBinding, (String) obj, i);
    }

    @Override
    public ItemInternetInfoBinding createBinding(ViewGroup viewGroup) {
        return ItemInternetInfoBinding.inflate(LayoutInflater.from(this.activity), viewGroup, false);
    }

    /**
     * Each bind sets size 32 and replaces the focus listener. This way a recycled view never keeps
     * an earlier item's listener.
     */
    public void bindText(ItemInternetInfoBinding b2, String str, int i) {
        b2.text.setText(str);
        b2.text.setTextSize(32.0f);
        b2.text.setOnFocusChangeListener((view, z) -> {
            applyFocusBackground(b2, view, z);
        });
    }

    /**
     * Red shape while focused, black shape otherwise. It always restyles b2.text, not the view
     * argument.
     */
    public static void applyFocusBackground(ItemInternetInfoBinding b2, View view, boolean z) {
        b2.text.setBackgroundResource(z ? R.drawable.shape_circle_red : R.drawable.shape_circle_black_3);
    }
}
