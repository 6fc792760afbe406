/*
 * Lets HiltFragment inject ContactUsFragment, casting the component it passes on first attach to
 * its injector and this fragment to its type.
 */
package us.pelvarex.android.drone.ui.contactus;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of ContactUsFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_ContactUsFragment extends HiltFragment {
  Hilt_ContactUsFragment() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((ContactUsFragment_GeneratedInjector) component).injectContactUsFragment(UnsafeCasts.<ContactUsFragment>unsafeCast(this));
  }
}
