/*
 * Declares the one call through which a HomeFragment receives its injected fields.
 */
package us.pelvarex.android.drone.ui.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
