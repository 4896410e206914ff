package dashboard;

import listener.ActionDefaults;
import listener.DialogListener;

import com.syvenor.ui.dashboard.DashboardActivity;

public final class DashboardNavigator implements DialogListener {

  /**
   * Cancel handling is left to the shared defaults in ActionDefaults.
   */
  @Override
  public void onCancel() {
    ActionDefaults.onCancel(this);
  }

  /**
   * Confirming the exit dialog ends the app.
   */
  @Override
  public final void onConfirm() {
    DashboardActivity.exitApp();
  }
}
