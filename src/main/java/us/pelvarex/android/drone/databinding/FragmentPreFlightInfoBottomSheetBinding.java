/*
 * Wraps the views of the fragment_pre_flight_info_bottom_sheet layout in one object, with a typed,
 * non-null field for each required view. Either inflate overload builds the view tree and hands
 * its root to bind. Bind looks up each required child by id and stops at the first one that is
 * absent. Otherwise it passes the root and all six children to the private constructor, so
 * instances are only made through bind and every field is set once.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import us.pelvarex.android.drone.R;

public final class FragmentPreFlightInfoBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as a FrameLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout preFlightInfoAgencyName;

  @NonNull
  public final TextInputLayout preFlightInfoDroneName;

  @NonNull
  public final TextInputLayout preFlightInfoObserver;

  @NonNull
  public final TextInputLayout preFlightInfoPilot;

  @NonNull
  public final MaterialButton preFlightInfoSaveBtn;

  @NonNull
  public final AppCompatTextView preFlightInfoTitle;

  private FragmentPreFlightInfoBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout preFlightInfoAgencyName,
      @NonNull TextInputLayout preFlightInfoDroneName,
      @NonNull TextInputLayout preFlightInfoObserver, @NonNull TextInputLayout preFlightInfoPilot,
      @NonNull MaterialButton preFlightInfoSaveBtn,
      @NonNull AppCompatTextView preFlightInfoTitle) {
    this.rootView = rootView;
    this.preFlightInfoAgencyName = preFlightInfoAgencyName;
    this.preFlightInfoDroneName = preFlightInfoDroneName;
    this.preFlightInfoObserver = preFlightInfoObserver;
    this.preFlightInfoPilot = preFlightInfoPilot;
    this.preFlightInfoSaveBtn = preFlightInfoSaveBtn;
    this.preFlightInfoTitle = preFlightInfoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreFlightInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreFlightInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here and
    // the attaching is done by hand below. This keeps the returned view the layout root rather
    // than the parent. When attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.fragment_pre_flight_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreFlightInfoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break out of this labelled block leaves id
    // holding the first id that was not found. For example, a layout missing both the drone name
    // and the pilot views reports only the drone name.
    missingId: {
      id = R.id.pre_flight_info_agency_name;
      TextInputLayout preFlightInfoAgencyName = ViewBindings.findChildViewById(rootView, id);
      if (preFlightInfoAgencyName == null) {
        break missingId;
      }

      id = R.id.pre_flight_info_drone_name;
      TextInputLayout preFlightInfoDroneName = ViewBindings.findChildViewById(rootView, id);
      if (preFlightInfoDroneName == null) {
        break missingId;
      }

      id = R.id.pre_flight_info_observer;
      TextInputLayout preFlightInfoObserver = ViewBindings.findChildViewById(rootView, id);
      if (preFlightInfoObserver == null) {
        break missingId;
      }

      id = R.id.pre_flight_info_pilot;
      TextInputLayout preFlightInfoPilot = ViewBindings.findChildViewById(rootView, id);
      if (preFlightInfoPilot == null) {
        break missingId;
      }

      id = R.id.pre_flight_info_save_btn;
      MaterialButton preFlightInfoSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (preFlightInfoSaveBtn == null) {
        break missingId;
      }

      id = R.id.pre_flight_info_title;
      AppCompatTextView preFlightInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (preFlightInfoTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new FragmentPreFlightInfoBottomSheetBinding((FrameLayout) rootView,
          preFlightInfoAgencyName, preFlightInfoDroneName, preFlightInfoObserver, preFlightInfoPilot,
          preFlightInfoSaveBtn, preFlightInfoTitle);
    }
    // getResourceName gives the full package:id/entry form, so a missing agency view is reported
    // by a name ending in pre_flight_info_agency_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
