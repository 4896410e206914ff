/*
 * Binds each MyListBean into a video card. createBinding inflates a VideoItemBinding, and
 * bindBinding casts the generic binding back to that type and hands it to bindItem. bindItem fills
 * in the rating badge, title and backdrop image, then sets the focus and click handlers. The focus
 * handler reports to the adapter's listener, which the fragment sets to an ItemActionListener,
 * using the position captured at bind time. Those captured positions go stale when earlier items
 * are removed until the rows are rebound. Clicks open the video's info screen by id and source
 * type.
 */
package app.ui.mylist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import base.SingleTypeAdapter;

import app.binding.VideoItemBinding;

import com.syvenor.bean.MyListBean;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DimenUtils;
import com.syvenor.utils.VideoLog;

import java.util.List;
import java.util.Locale;

import xyz.netfly.R;

public class MyListAdapter extends SingleTypeAdapter<MyListBean, VideoItemBinding>{

    public MyListAdapter(List<MyListBean> data, Activity activity) {
        super(data, activity);
    }

    @Override
    public void bindBinding(@NonNull ViewBinding binding, MyListBean item, int position) {
        bindItem((VideoItemBinding) binding, item, position);
    }

    @NonNull
    @Override
    public VideoItemBinding createBinding(@NonNull ViewGroup parent) {
        return VideoItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    public void bindItem(final VideoItemBinding binding, final MyListBean item, final int position){
        // For the "ar" locale the badge gets a shape rounded on the right side.
        if (AppConfig.getInstance().getLocale().equals("ar")) {
            binding.llVideoRating.setBackgroundResource(R.drawable.shape_radius_rating_right);
        }

        // rating
        binding.llVideoRating.setVisibility(View.GONE);
        // The badge is shown only when the vote average is non-empty and parses as a double.
        if(null!= item.getVoteAverage() && !item.getVoteAverage().isEmpty()) {
            try {
                double rating = Double.parseDouble(item.getVoteAverage());

                binding.llVideoRating.setVisibility(View.VISIBLE);
                // One decimal in the default locale: 7.25 becomes "7.3", which may use a comma as
                // the separator.
                binding.tvVideoRating.setText(String.format(Locale.getDefault(),"%.1f",rating));
            }catch (Exception e){
                // A non-numeric rating is only logged and leaves the badge hidden.
                VideoLog.logError(e.getMessage());
            }
        }
        // title
        binding.tvVideoTitle.setText(item.getTitle());
        // image
        binding.videoImage.setImage((item.getWideBackdropPath() != null && !item.getWideBackdropPath().isEmpty()) ? item.getWideBackdropPath() : item.getBackdropPath(),
                DimenUtils.dpToPx(12.0f), DimenUtils.dpToPx(340.0f), DimenUtils.dpToPx(192.0f));
        // focus
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The listener is optional; without it focus still changes the card's look.
                if (listener != null) {
                    listener.onItemFocus(binding.videoImage, position);
                }
                // The title is marked selected only while its card has focus.
                binding.tvVideoTitle.setSelected(true);
                binding.videoImage.setBackgroundResource(R.drawable.shape_radius_white_4_12);
                //进入动画
                CommonUtils.scaleViewTo(binding.getRoot(), 1.07f);
            } else {
                binding.tvVideoTitle.setSelected(false);
                binding.videoImage.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
                //退出动画
                CommonUtils.scaleViewUp(binding.getRoot());
            }
        });
        // click
        binding.getRoot().setOnClickListener(v -> {
            // The id and source type are read from the item bound to this view.
            CommonUtils.openVideoInfo(activity, item.getId(), item.getSourceType());
        });
    }

}
