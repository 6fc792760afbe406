/*
 * Maps the dashboard layout onto typed fields: image views, buttons of several AppCompat and
 * Material classes, text views, two ConstraintLayout Groups, a progress bar and a nested binding
 * for the flight log message layout. Every instance comes from bind, called directly or from an
 * inflate overload. bind looks up fourteen children in a fixed order. For the flight log layout it
 * passes the found view to DashboardFlightLogMessageLayoutBinding.bind and stores that binding
 * instead of the raw view. Fields are final and set once, so a binding only ever describes the
 * tree it was built from; inflating again gives a new instance.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import us.pelvarex.android.drone.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView dashboardBackground;

  @NonNull
  public final AppCompatImageView dashboardDroneImage;

  /**
   * Holds a binding object rather than a view, so callers reach the included layout's children
   * through this field's own members.
   */
  @NonNull
  public final DashboardFlightLogMessageLayoutBinding dashboardFlightLogMessageLayout;

  @NonNull
  public final AppCompatToggleButton dashboardPauseBtn;

  @NonNull
  public final AppCompatImageButton dashboardSettingsBtn;

  @NonNull
  public final AppCompatButton dashboardShareBtn;

  @NonNull
  public final AppCompatTextView dashboardShareLinkEdittext;

  @NonNull
  public final MaterialButton dashboardStartStopBtn;

  @NonNull
  public final AppCompatButton dashboardStopBtn;

  /**
   * A ConstraintLayout Group changes visibility for all the views it references as one unit; this
   * one and the running group below are separate objects found by separate ids.
   */
  @NonNull
  public final Group dashboardStreamIdleGroup;

  @NonNull
  public final Group dashboardStreamRunningGroup;

  @NonNull
  public final AppCompatTextView dashboardViewersAmount;

  @NonNull
  public final AppCompatTextView dashboardViewersLimit;

  /**
   * Looked up by R.id.progress_bar_loader, the same constant the edit bottom sheet bindings use,
   * since R.id values are shared across all layouts of the module.
   */
  @NonNull
  public final ProgressBar progressBarLoader;

  private FragmentDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView dashboardBackground,
      @NonNull AppCompatImageView dashboardDroneImage,
      @NonNull DashboardFlightLogMessageLayoutBinding dashboardFlightLogMessageLayout,
      @NonNull AppCompatToggleButton dashboardPauseBtn,
      @NonNull AppCompatImageButton dashboardSettingsBtn, @NonNull AppCompatButton dashboardShareBtn,
      @NonNull AppCompatTextView dashboardShareLinkEdittext,
      @NonNull MaterialButton dashboardStartStopBtn, @NonNull AppCompatButton dashboardStopBtn,
      @NonNull Group dashboardStreamIdleGroup, @NonNull Group dashboardStreamRunningGroup,
      @NonNull AppCompatTextView dashboardViewersAmount,
      @NonNull AppCompatTextView dashboardViewersLimit, @NonNull ProgressBar progressBarLoader) {
    this.rootView = rootView;
    this.dashboardBackground = dashboardBackground;
    this.dashboardDroneImage = dashboardDroneImage;
    this.dashboardFlightLogMessageLayout = dashboardFlightLogMessageLayout;
    this.dashboardPauseBtn = dashboardPauseBtn;
    this.dashboardSettingsBtn = dashboardSettingsBtn;
    this.dashboardShareBtn = dashboardShareBtn;
    this.dashboardShareLinkEdittext = dashboardShareLinkEdittext;
    this.dashboardStartStopBtn = dashboardStartStopBtn;
    this.dashboardStopBtn = dashboardStopBtn;
    this.dashboardStreamIdleGroup = dashboardStreamIdleGroup;
    this.dashboardStreamRunningGroup = dashboardStreamRunningGroup;
    this.dashboardViewersAmount = dashboardViewersAmount;
    this.dashboardViewersLimit = dashboardViewersLimit;
    this.progressBarLoader = progressBarLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is built without container LayoutParams and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means root is always the layout's own
    // root, which is what bind expects, while parent still supplies the LayoutParams type.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the return, and control falls to the error lines with id
    // holding the last id assigned, which is the first view not found.
    missingId: {
      id = R.id.dashboard_background;
      AppCompatImageView dashboardBackground = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBackground == null) {
        break missingId;
      }

      id = R.id.dashboard_drone_image;
      AppCompatImageView dashboardDroneImage = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDroneImage == null) {
        break missingId;
      }

      id = R.id.dashboard_flight_log_message_layout;
      // Fetched as a plain View because only its presence is checked here; the typed wrapper is
      // made on the next step.
      View dashboardFlightLogMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFlightLogMessageLayout == null) {
        break missingId;
      }
      // Runs only after the view was found, so bind never receives null. Any failure inside it
      // comes from that class, not from the labelled block here.
      DashboardFlightLogMessageLayoutBinding binding_dashboardFlightLogMessageLayout = DashboardFlightLogMessageLayoutBinding.bind(dashboardFlightLogMessageLayout);

      id = R.id.dashboard_pause_btn;
      AppCompatToggleButton dashboardPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardPauseBtn == null) {
        break missingId;
      }

      id = R.id.dashboard_settings_btn;
      AppCompatImageButton dashboardSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardSettingsBtn == null) {
        break missingId;
      }

      id = R.id.dashboard_share_btn;
      AppCompatButton dashboardShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardShareBtn == null) {
        break missingId;
      }

      id = R.id.dashboard_share_link_edittext;
      AppCompatTextView dashboardShareLinkEdittext = ViewBindings.findChildViewById(rootView, id);
      if (dashboardShareLinkEdittext == null) {
        break missingId;
      }

      id = R.id.dashboard_start_stop_btn;
      MaterialButton dashboardStartStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardStartStopBtn == null) {
        break missingId;
      }

      id = R.id.dashboard_stop_btn;
      AppCompatButton dashboardStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardStopBtn == null) {
        break missingId;
      }

      id = R.id.dashboard_stream_idle_group;
      // A Group with this id must exist among the root's descendants; a missing Group breaks out
      // like any missing widget, although a Group draws nothing itself.
      Group dashboardStreamIdleGroup = ViewBindings.findChildViewById(rootView, id);
      if (dashboardStreamIdleGroup == null) {
        break missingId;
      }

      id = R.id.dashboard_stream_running_group;
      Group dashboardStreamRunningGroup = ViewBindings.findChildViewById(rootView, id);
      if (dashboardStreamRunningGroup == null) {
        break missingId;
      }

      id = R.id.dashboard_viewers_amount;
      AppCompatTextView dashboardViewersAmount = ViewBindings.findChildViewById(rootView, id);
      if (dashboardViewersAmount == null) {
        break missingId;
      }

      id = R.id.dashboard_viewers_limit;
      AppCompatTextView dashboardViewersLimit = ViewBindings.findChildViewById(rootView, id);
      if (dashboardViewersLimit == null) {
        break missingId;
      }

      id = R.id.progress_bar_loader;
      ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoader == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a layout whose root is another ViewGroup fails
      // with ClassCastException after all fourteen lookups pass.
      return new FragmentDashboardBinding((FrameLayout) rootView, dashboardBackground,
          dashboardDroneImage, binding_dashboardFlightLogMessageLayout, dashboardPauseBtn,
          dashboardSettingsBtn, dashboardShareBtn, dashboardShareLinkEdittext, dashboardStartStopBtn,
          dashboardStopBtn, dashboardStreamIdleGroup, dashboardStreamRunningGroup,
          dashboardViewersAmount, dashboardViewersLimit, progressBarLoader);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message shows the
    // layout id name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
