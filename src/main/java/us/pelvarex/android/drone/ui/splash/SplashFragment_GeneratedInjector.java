/*
 * Declares the one call through which a SplashFragment receives its injected fields.
 */
package us.pelvarex.android.drone.ui.splash;

public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}
