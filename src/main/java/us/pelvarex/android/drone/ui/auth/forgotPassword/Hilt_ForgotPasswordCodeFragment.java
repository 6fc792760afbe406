/*
 * Lets HiltFragment inject ForgotPasswordCodeFragment, casting the component it passes on first
 * attach to ForgotPasswordCodeFragment_GeneratedInjector and this fragment to its concrete type.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of ForgotPasswordCodeFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_ForgotPasswordCodeFragment extends HiltFragment {
  Hilt_ForgotPasswordCodeFragment() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((ForgotPasswordCodeFragment_GeneratedInjector) component).injectForgotPasswordCodeFragment(UnsafeCasts.<ForgotPasswordCodeFragment>unsafeCast(this));
  }
}
