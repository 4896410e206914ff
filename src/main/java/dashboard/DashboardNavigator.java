package dashboard;

import callback.ActionDefaults;
import callback.DialogListener;

import com.syvenor.ui.dashboard.DashboardActivity;

public final class DashboardNavigator implements DialogListener {

  /**
   * Attach handling is left to the shared defaults in ActionDefaults.
   */
  @Override
  public void onAttach() {
    ActionDefaults.onAttach(this);
  }

  @Override
  public final void openDashboard() {
    DashboardActivity.exitApp();
  }
}
