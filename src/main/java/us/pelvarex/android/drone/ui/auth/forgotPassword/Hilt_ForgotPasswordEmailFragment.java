/*
 * Lets HiltFragment inject ForgotPasswordEmailFragment on first attach; the package-private
 * constructor means ForgotPasswordEmailFragment must be declared in this same package.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of ForgotPasswordEmailFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_ForgotPasswordEmailFragment extends HiltFragment {
  Hilt_ForgotPasswordEmailFragment() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((ForgotPasswordEmailFragment_GeneratedInjector) component).injectForgotPasswordEmailFragment(UnsafeCasts.<ForgotPasswordEmailFragment>unsafeCast(this));
  }
}
