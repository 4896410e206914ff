/*
 * Hosts the featured series list the same way as MoviePage: it inflates VideosFragmentBinding,
 * then in initViews passes the view model, refresh layout, list, both listeners and the value 3 to
 * its own FeaturedPresenter. That presenter then drives loading, refresh and focus, and the page
 * forwards show, hide and back events to it.
 */
package app.home.featured;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.viewmodel.VideoActionViewModel;

import base.BaseFragment;

import app.binding.VideosFragmentBinding;

public class SeriesPage extends BaseFragment<VideoActionViewModel, VideosFragmentBinding> {

    public final FeaturedPresenter presenter = new FeaturedPresenter(this);

    @Override
    public void onPageShow() {
        if(DeviceTypeDetector.getInstance().isTablet)return;
        presenter.restoreFocus();
    }

    @Override
    public Class<VideoActionViewModel> getViewModelClass() {
        return VideoActionViewModel.class;
    }

    @Override
    public VideosFragmentBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return VideosFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        presenter.refreshAll();
        // Called only for its side effect of moving focus to the top, here after refreshAll has
        // started; the true result is dropped.
        isBackIntercepted();
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("SeriesPage");
        presenter.init(viewModel, 3, binding.refreshLayout, binding.videoList, listener, activityListener);
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public boolean isBackIntercepted() {
        presenter.focusTop();
        return true;
    }
}
