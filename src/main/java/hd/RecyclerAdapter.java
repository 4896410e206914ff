package hd;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import base.SingleTypeAdapter;
import listener.ItemEventListener;
import listener.OnItemClickListener;

import java.util.List;

/**
 * List adapter of the picker screens: row clicks, focus and keys go to an OnItemClickListener.
 */
public abstract class RecyclerAdapter<T, VB extends ViewBinding> extends SingleTypeAdapter<T, VB> {

    public RecyclerAdapter(List<T> list, Activity activity) {
        super(list, activity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemListener(forward(listener));
    }

    /**
     * The adapter's item events handed on to an OnItemClickListener.
     */
    public static ItemEventListener forward(OnItemClickListener listener) {
        return new ItemEventListener() {
            @Override
            public void onItemClick(View v, int position) {
                listener.onItemClick(v, position);
            }

            @Override
            public void onItemFocused(View v, int position) {
                listener.onItemFocused(v, position);
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                return listener.onItemKey(v, keyCode, event, position);
            }
        };
    }
}
