/*
 * Lets HiltFragment inject ForgotPasswordNewPwdFragment, casting the component it passes on first
 * attach to its injector and this fragment to its concrete type.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of ForgotPasswordNewPwdFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_ForgotPasswordNewPwdFragment extends HiltFragment {
  Hilt_ForgotPasswordNewPwdFragment() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((ForgotPasswordNewPwdFragment_GeneratedInjector) component).injectForgotPasswordNewPwdFragment(UnsafeCasts.<ForgotPasswordNewPwdFragment>unsafeCast(this));
  }
}
