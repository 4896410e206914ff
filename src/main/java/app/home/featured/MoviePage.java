/*
 * Hosts the featured movie list: the fragment inflates VideosFragmentBinding, then in initViews
 * hands the view model, its refresh layout and list, both listeners and the value 2 to a
 * FeaturedPresenter it keeps for its whole life. From then on the presenter carries loading,
 * refresh and focus, and the page only forwards show, hide and back events to it.
 */
package app.home.featured;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.viewmodel.VideoActionViewModel;

import base.BaseFragment;

import app.binding.VideosFragmentBinding;

public class MoviePage extends BaseFragment<VideoActionViewModel, VideosFragmentBinding> {

    public final FeaturedPresenter presenter = new FeaturedPresenter(this);

    @Override
    public void onPageShow() {
        // On tablets, showing the page leaves focus as it was.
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
        // Called only for its side effect: it moves focus to the top before refreshAll starts, and
        // its true result is dropped.
        isBackIntercepted();
        presenter.refreshAll();
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("MoviePage");
        presenter.init(viewModel, 2, binding.refreshLayout, binding.videoList, listener, activityListener);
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
