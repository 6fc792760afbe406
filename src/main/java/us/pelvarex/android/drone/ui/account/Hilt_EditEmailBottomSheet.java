/*
 * Lets HiltBottomSheet inject EditEmailBottomSheet, casting the component it passes on first
 * attach to EditEmailBottomSheet_GeneratedInjector and the sheet to its concrete type.
 */
package us.pelvarex.android.drone.ui.account;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltBottomSheet;

/**
 * Base of EditEmailBottomSheet, joining it to Hilt through HiltBottomSheet.
 */
public abstract class Hilt_EditEmailBottomSheet extends HiltBottomSheet {
  Hilt_EditEmailBottomSheet() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((EditEmailBottomSheet_GeneratedInjector) component).injectEditEmailBottomSheet(UnsafeCasts.<EditEmailBottomSheet>unsafeCast(this));
  }
}
