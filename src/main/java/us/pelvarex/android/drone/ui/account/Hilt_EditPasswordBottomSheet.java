/*
 * Lets HiltBottomSheet inject EditPasswordBottomSheet on first attach; the package-private
 * constructor means EditPasswordBottomSheet must be declared in this same package.
 */
package us.pelvarex.android.drone.ui.account;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltBottomSheet;

/**
 * Base of EditPasswordBottomSheet, joining it to Hilt through HiltBottomSheet.
 */
public abstract class Hilt_EditPasswordBottomSheet extends HiltBottomSheet {
  Hilt_EditPasswordBottomSheet() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((EditPasswordBottomSheet_GeneratedInjector) component).injectEditPasswordBottomSheet(UnsafeCasts.<EditPasswordBottomSheet>unsafeCast(this));
  }
}
