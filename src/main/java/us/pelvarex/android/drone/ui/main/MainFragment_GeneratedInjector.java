/*
 * Declares the one call through which a MainFragment receives its injected fields.
 */
package us.pelvarex.android.drone.ui.main;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
