/*
 * Declares the hook Hilt uses to inject dependencies into DashboardFragment.
 */
package us.pelvarex.android.drone.ui.dashboard;

public interface DashboardFragment_GeneratedInjector {
  void injectDashboardFragment(DashboardFragment dashboardFragment);
}
