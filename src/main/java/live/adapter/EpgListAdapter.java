/*
 * Binds a short list of EPG entries showing time, title and an optional description. The first row
 * gets the live icon and every later row gets the next icon, based on position rather than on the
 * clock. When showDividers is on, the divider is hidden on the last row.
 */
package live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.syvenor.bean.LiveEpgBean;
import com.syvenor.utils.CommonUtils;

import java.util.List;

import app.binding.ItemSimpleEpgBinding;

import base.SingleTypeAdapter;

import xyz.netfly.R;

public class EpgListAdapter extends SingleTypeAdapter {
	public int selectedPosition = -1;
	/**
	 * When false, bindEpg leaves divider visibility alone, so rows keep whatever state they
	 * already have.
	 */
	public boolean showDividers = true;

	public EpgListAdapter(List<?> items, Activity context) {
		super(items, context);
	}

	@Override
	public void bindBinding(ViewBinding binding, Object item, int position) {
		bindEpg((ItemSimpleEpgBinding) binding, (LiveEpgBean) item, position);
	}

	@Override
	public ItemSimpleEpgBinding createBinding(ViewGroup parent) {
		return ItemSimpleEpgBinding.inflate(LayoutInflater.from(activity), parent, false);
	}

	public void bindEpg(ItemSimpleEpgBinding binding, LiveEpgBean epg, int position) {
		if (showDividers){
			// Example: with 3 items, position 2 hides its divider and positions 0 and 1 show
			// theirs.
			if (position == getItemCount() - 1)
				binding.liveDivider.setVisibility(View.GONE);
			else
				binding.liveDivider.setVisibility(View.VISIBLE);
		}
		if (epg.getDescription() != null && !epg.getDescription().isEmpty()){
			binding.tvEpgDes.setVisibility(View.VISIBLE);
			binding.tvEpgDes.setText(epg.getDescription());
		}else {
			binding.tvEpgDes.setVisibility(View.GONE);
		}
		// The icon depends only on position: index 0 is the live icon.
		binding.ivEpgIcon.setImageResource(position == 0 ? R.mipmap.epg_live : R.mipmap.epg_next);
		binding.tvEpgTime.setText(CommonUtils.formatEpgTime(epg.getStartTime()));
		binding.tvEpgTitle.setText(epg.getTitle());

	}
	/**
	 * Does not notify the adapter, so rows already bound keep their dividers until they are
	 * rebound.
	 */
	public void setShowDividers(boolean showDividers) {
		this.showDividers = showDividers;
	}

}
