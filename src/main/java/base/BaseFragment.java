/*
 * Base fragment that pairs a ViewBinding with a ViewModel. onCreateView gets the ViewModel from a
 * ViewModelProvider owned by this fragment, inflates the binding through the subclass and clears
 * initialized. The first onResume after that runs the init steps. onAttach keeps the host as
 * activityListener when it implements FocusCallback.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import callback.FeaturedCallback;
import callback.FocusCallback;

import com.syvenor.viewmodel.BaseViewModel;

public abstract class BaseFragment<BVM extends BaseViewModel, VB extends ViewBinding>
        extends Fragment {

  public VB binding;
  public BVM viewModel;
  public Context context;
  /**
   * False from onCreateView until the first onResume that follows it.
   */
  public boolean initialized = false;
  public FocusCallback activityListener;
  public FeaturedCallback listener;

  public void setListener(FeaturedCallback listener) {
    this.listener = listener;
  }

  /**
   * The init steps run once per view, in this order. Nothing here resets initialized, so later
   * calls only reach super until the view is created again.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (!initialized) {
      initViews();
      initListeners();
      initObservers();
      initialized = true;
    }
  }

  @Nullable
  @Override
  public View onCreateView(
          @NonNull LayoutInflater inflater,
          @Nullable ViewGroup container,
          @Nullable Bundle savedInstanceState) {
    // Owned by the fragment rather than its view, so a recreated view receives the same ViewModel
    // instance.
    viewModel = new ViewModelProvider(this).get(getViewModelClass());
    binding = createViewBinding(inflater, container);
    // Cleared so that the next onResume runs the init steps against the new binding.
    initialized = false;
    context = getContext();
    return binding.getRoot();
  }

  public abstract VB createViewBinding(LayoutInflater inflater, ViewGroup container);

  public abstract Class<BVM> getViewModelClass();

  public abstract void initViews();

  public void onPageShow() {

  }

  public void onPageHide() {

  }

  public void initListeners() {
  }

  public void initObservers() {
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  public boolean isBackIntercepted() {
    return false;
  }

  public void onAttach(Context context) {
    super.onAttach(context);
    // activityListener stays null when the host does not implement FocusCallback.
    if (context instanceof FocusCallback) {
      activityListener = (FocusCallback) context;
    }
  }
}
