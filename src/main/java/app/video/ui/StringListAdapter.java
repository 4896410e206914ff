/*
 * Shows a list of strings as tag rows: SingleTypeAdapter receives the list and activity,
 * createBinding inflates an unattached ItemTagNewBinding for each row, and bindItem writes the
 * string into tvTag.
 */
package app.video.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import base.SingleTypeAdapter;
import app.binding.ItemTagNewBinding;

import java.util.List;

public class StringListAdapter extends SingleTypeAdapter<String, ItemTagNewBinding> {
    public StringListAdapter(Activity activity, List<String> listOfTags){
        super(listOfTags, activity);
    }

    @Override
    public ItemTagNewBinding createBinding(ViewGroup parent) {
        return ItemTagNewBinding.inflate(LayoutInflater.from(activity),parent,false);
    }

    @Override
    public void bindItem(ItemTagNewBinding binding, String title, int position) {
        binding.tvTag.setText(title);
    }
}
