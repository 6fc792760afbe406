/*
 * Binds dashboard_flight_log_message_layout, whose ConstraintLayout root is exposed twice, as
 * getRoot and as dashboardFlightLogMessageLayoutRoot. It also binds three required children: a
 * close button, a title and a view-log button. bind casts the root first, then looks up the
 * children in that order, and throws with the resource name of the first one that is missing.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.pelvarex.android.drone.R;

public final class DashboardFlightLogMessageLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, since bind assigns both from the one argument, so code can
     * reach the root without calling getRoot.
     */
    @NonNull
    public final ConstraintLayout dashboardFlightLogMessageLayoutRoot;

    @NonNull
    public final AppCompatImageButton flightLogCloseBtn;

    @NonNull
    public final AppCompatTextView flightLogTitle;

    @NonNull
    public final AppCompatButton flightLogViewLogBtn;

    private DashboardFlightLogMessageLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout dashboardFlightLogMessageLayoutRoot, @NonNull AppCompatImageButton flightLogCloseBtn, @NonNull AppCompatTextView flightLogTitle, @NonNull AppCompatButton flightLogViewLogBtn) {
        this.rootView = rootView;
        this.dashboardFlightLogMessageLayoutRoot = dashboardFlightLogMessageLayoutRoot;
        this.flightLogCloseBtn = flightLogCloseBtn;
        this.flightLogTitle = flightLogTitle;
        this.flightLogViewLogBtn = flightLogViewLogBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DashboardFlightLogMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardFlightLogMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dashboard_flight_log_message_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DashboardFlightLogMessageLayoutBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when all the children exist.
        ConstraintLayout dashboardFlightLogMessageLayoutRoot = (ConstraintLayout) rootView;
        // Lookups stop at the first null and id keeps the failing one. For example, a missing
        // title leaves id at R.id.flight_log_title, and the view-log button is never looked for.
        int id = R.id.flight_log_close_btn;
        AppCompatImageButton flightLogCloseBtn = ViewBindings.findChildViewById(rootView, id);
        if (flightLogCloseBtn != null) {
            id = R.id.flight_log_title;
            AppCompatTextView flightLogTitle = ViewBindings.findChildViewById(rootView, id);
            if (flightLogTitle != null) {
                id = R.id.flight_log_view_log_btn;
                AppCompatButton flightLogViewLogBtn = ViewBindings.findChildViewById(rootView, id);
                if (flightLogViewLogBtn != null) {
                    return new DashboardFlightLogMessageLayoutBinding((ConstraintLayout) rootView, dashboardFlightLogMessageLayoutRoot, flightLogCloseBtn, flightLogTitle, flightLogViewLogBtn);
                }
            }
        }

        // getResourceName turns the int id into its package:type/entry name, such as
        // us.pelvarex.android.drone:id/flight_log_view_log_btn. It runs only when a lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
