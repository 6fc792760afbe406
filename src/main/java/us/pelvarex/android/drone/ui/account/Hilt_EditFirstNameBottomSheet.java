/*
 * Lets HiltBottomSheet inject EditFirstNameBottomSheet on first attach; the package-private
 * constructor means EditFirstNameBottomSheet must be declared in this same package.
 */
package us.pelvarex.android.drone.ui.account;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltBottomSheet;

/**
 * Base of EditFirstNameBottomSheet, joining it to Hilt through HiltBottomSheet.
 */
public abstract class Hilt_EditFirstNameBottomSheet extends HiltBottomSheet {
  Hilt_EditFirstNameBottomSheet() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((EditFirstNameBottomSheet_GeneratedInjector) component).injectEditFirstNameBottomSheet(UnsafeCasts.<EditFirstNameBottomSheet>unsafeCast(this));
  }
}
