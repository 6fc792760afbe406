/*
 * Lets HiltBottomSheet inject EditLastNameBottomSheet, casting the component it passes on first
 * attach to its injector and the sheet to its concrete type.
 */
package us.pelvarex.android.drone.ui.account;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltBottomSheet;

/**
 * Base of EditLastNameBottomSheet, joining it to Hilt through HiltBottomSheet.
 */
public abstract class Hilt_EditLastNameBottomSheet extends HiltBottomSheet {
  Hilt_EditLastNameBottomSheet() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((EditLastNameBottomSheet_GeneratedInjector) component).injectEditLastNameBottomSheet(UnsafeCasts.<EditLastNameBottomSheet>unsafeCast(this));
  }
}
