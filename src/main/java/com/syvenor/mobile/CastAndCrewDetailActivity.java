/*
 * Person detail screen that shows a cast or crew member's picture, name and job from the cast_crew
 * extra and pages through the videos they appear in. initView fills the header, sets up a
 * three-column grid with an end-of-list scroll listener, then fetches page 1. loadCredits requests
 * the current page; its callback appends results and clears the loading flag on the UI thread, and
 * on error rolls the page back. The page number and the loading flag are shared between the scroll
 * listener and that callback, and every change to them runs on the UI thread. Tapping a video
 * returns its id and source type to the caller and closes the screen.
 */
package com.syvenor.mobile;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.CmsCredits;
import com.syvenor.bean.VideoJoin;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.BaseViewModel;

import adapter.CreditVideoAdapter;

import app.api.ApiCallback;
import app.api.ApiClient;

import databinding.ActivityCastAndCrewDetailBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CastAndCrewDetailActivity extends BaseActivity<BaseViewModel, ActivityCastAndCrewDetailBinding> {
    /**
     * Person being shown; initView and loadCredits dereference it without a null check, so the
     * extra must be present.
     */
    public CmsCredits credits;
    public CreditVideoAdapter videoAdapter;
    /**
     * 1-based number of the page last requested; the scroll listener raises it before a load, and
     * onError lowers it again.
     */
    public int page = 1;
    /**
     * Shared with the adapter, which reads it directly; it only grows by appending, so the
     * inserted range always starts at the old size.
     */
    public final List<VideoJoin> videoList = new ArrayList<>();
    /**
     * True while a request is in flight, so the scroll listener will not start a second page
     * before the first returns.
     */
    private boolean loading;

    /**
     * Uses the current value of page, so callers set page before calling; loading stays true until
     * the callback's UI-thread block clears it.
     */
    public final void loadCredits() {
        loading = true;
        ApiClient.getInstance().getVideosByPerson(page, credits.getPersonId(), new ApiCallback() {
            @Override
            public void onError(String message) {
                // Steps back so the next scroll retries the same page; page 1 is never
                // decremented.
                CastAndCrewDetailActivity.this.runOnUiThread(() -> {
                    loading = false;
                    if (page > 1) {
                        page = page - 1;
                    }
                });
                CommonUtils.showToast(CastAndCrewDetailActivity.this, message);
            }

            public final void appendVideos(List<VideoJoin> list) {
                if (list != null && !list.isEmpty()) {
                    videoList.addAll(list);
                    // Example: 18 videos present and 9 arrive, so the list size is 27 after addAll
                    // and insertion is reported at 27 - 9 = 18 with count 9.
                    videoAdapter.notifyItemRangeInserted(videoList.size() - list.size(), list.size());
                }
            }

            public void handleResponse(BaseModel model) {
                if (model != null && model.getData() != null) {
                    // Round-trips the data through JSON into a Map to reach its "list" entry
                    // whatever the data's runtime type is, then converts that entry to VideoJoin
                    // objects using a TypeToken.
                    Map map = new Gson().fromJson(new Gson().toJson(model.getData()), Map.class);
                    if (map != null && !map.isEmpty() && map.containsKey("list") && map.get("list") != null) {
                        List<VideoJoin> list = new Gson()
                                .fromJson(new Gson().toJson(map.get("list")),
                                new TypeToken<List<VideoJoin>>() {}.getType());
                        // Appending and notifying happen together on the UI thread, where the
                        // adapter reads the list, so the list and the adapter counts never
                        // disagree during layout.
                        CastAndCrewDetailActivity.this.runOnUiThread(() -> appendVideos(list));
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The finally block clears loading even when the cast or parsing throws, so later
                // scrolls can still request; the exception still propagates after it.
                try {
                    handleResponse((BaseModel) o);
                } finally {
                    CastAndCrewDetailActivity.this.runOnUiThread(() -> loading = false);
                }
            }
        });
    }

    @Override
    public ActivityCastAndCrewDetailBinding createViewBinding() {
        return ActivityCastAndCrewDetailBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Example: with totalScrollRange 300, an offset of -300 puts the name in the toolbar and hides
     * the header, while -120 shows the header with a single-space toolbar title.
     */
    public final void onAppBarOffsetChanged(AppBarLayout layout, int verticalOffset) {
        int totalScrollRange = layout.getTotalScrollRange();
        // Show the name in the toolbar once the header is fully collapsed
        if (Math.abs(verticalOffset) >= totalScrollRange) {
            binding.tvToolbarTitle.setText(credits.getName());
            binding.layoutHeader.setVisibility(View.GONE);
        } else {
            binding.layoutHeader.setVisibility(View.VISIBLE);
            binding.tvToolbarTitle.setText(" ");
        }
    }

    public final void onBackClick(View view) {
        finish();
    }

    /**
     * Passes the tapped video's id and source type back as RESULT_OK data, which only reaches a
     * caller that started this screen for a result.
     */
    public final void onVideoClick(View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("videoId", videoList.get(position).getVideoId());
        intent.putExtra("sourceType", videoList.get(position).getSourceType());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Class getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public void initView() {
        // A missing cast_crew extra yields null here, and the first credits access below then
        // throws.
        credits = (CmsCredits) getIntent().getParcelableExtra("cast_crew");
        binding.appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) ->
                onAppBarOffsetChanged(layout, verticalOffset));
        // Mirror the back arrow for right-to-left Arabic layouts
        if (AppConfig.getInstance().getLocale().contains("ar")) {
            binding.btnBack.setScaleX(-1.0F);
        }
        binding.btnBack.setOnClickListener(view -> onBackClick(view));
        // Both images are set only when a profile path exists; otherwise neither is loaded here.
        // Glide shows default_head while loading and on failure.
        if (credits.getProfilePath() != null) {
            binding.ivBackground.setImageNoBg(credits.getProfilePath(), ImageView.ScaleType.CENTER_CROP, null);
            Glide.with(binding.ivAvatar)
                    .load(CommonUtils.getImageUrl(credits.getProfilePath()))
                    .placeholder(xyz.netfly.R.drawable.default_head)
                    .error(xyz.netfly.R.drawable.default_head)
                    .into(binding.ivAvatar);
        }
        binding.tvName.setText(credits.getName());
        // Falls back to the acting string when job is null or empty.
        binding.tvJob
                .setText(credits.getJob() != null && !credits.getJob().isEmpty() ? credits.getJob()
                : getString(xyz.netfly.R.string.acting));
        binding.tvKnownFor.setText(getString(xyz.netfly.R.string.known_for));
        // Three-column grid of videos.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(3, 30, false);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(itemDecoration);
        // Resets paging before the scroll listener and the first load can read the page number.
        page = 1;
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Load the next page when scrolling down to the last item
                if (layoutManager != null
                        && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1 && dy > 0
                        && !loading) {
                    // dy > 0 ignores upward scrolls and zero-delta callbacks, and the loading
                    // check stops duplicate requests. page is raised before loadCredits reads it.
                    page = page + 1;
                    loadCredits();
                }
            }
        });
        // The adapter is bound to the same videoList instance that appendVideos fills, so inserts
        // only need a notify call.
        videoAdapter = new CreditVideoAdapter(videoList, this);
        binding.recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener((view, position) -> onVideoClick(view, position));
        // Initial request for page 1; later pages come only from the scroll listener.
        loadCredits();
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        // Feature 1 is Window.FEATURE_NO_TITLE and must be requested before the layout is set.
        requestWindowFeature(1);
        AnalyticsLogger.logScreenView("MobileCastAndCrewDetailActivity");
        AppUtils.hideNavigationBar(this);
    }
}
