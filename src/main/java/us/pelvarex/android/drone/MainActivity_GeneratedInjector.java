package us.pelvarex.android.drone;

/**
 * Members injection for MainActivity, provided by ActivityC, which implements this interface.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
