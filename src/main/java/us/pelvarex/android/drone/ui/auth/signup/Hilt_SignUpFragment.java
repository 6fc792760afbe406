/*
 * Lets HiltFragment inject SignUpFragment on first attach; the package-private constructor means
 * SignUpFragment must be declared in this package.
 */
package us.pelvarex.android.drone.ui.auth.signup;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of SignUpFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_SignUpFragment extends HiltFragment {
  Hilt_SignUpFragment() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((SignUpFragment_GeneratedInjector) component).injectSignUpFragment(UnsafeCasts.<SignUpFragment>unsafeCast(this));
  }
}
