package app.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import base.SingleTypeAdapter;

import app.binding.ItemHolder;

import java.util.List;

public class LanguageAdapter extends SingleTypeAdapter<String, ItemHolder> {

	public LanguageAdapter(List<String> items, Activity context) {
		super(items, context);
	}

	@Override
	public void bindItem(ItemHolder binding, String item, int position) {
		// Routed through the public bindText so a subclass can change how each string is shown
		// without overriding bindItem.
		bindText(binding, item, position);
	}

	@Override
	public ItemHolder createBinding(ViewGroup parent) {
		// Rows inflate with the adapter's activity.
		return ItemHolder.inflate(LayoutInflater.from(activity), parent, false);
	}

	public void bindText(ItemHolder binding, String item, int position) {
		binding.text.setText(item);
	}
}
