package us.pelvarex.android.drone.ui.viewstream;

/**
 * Hilt's fragment component implements this to fill ViewStreamFragment's injected fields.
 */
public interface ViewStreamFragment_GeneratedInjector {
  void injectViewStreamFragment(ViewStreamFragment viewStreamFragment);
}
