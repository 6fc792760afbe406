/*
 * Binds drawer_header, a LinearLayout root that holds one required LinearLayout child with the id
 * drawer_close. bind looks up that child and returns the binding, or throws a NullPointerException
 * naming the id when the child is absent.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.pelvarex.android.drone.R;

public final class DrawerHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as LinearLayout, so the drawer_close view in the layout must be a LinearLayout, or the
     * cast in the lookup fails.
     */
    @NonNull
    public final LinearLayout drawerClose;

    private DrawerHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout drawerClose) {
        this.rootView = rootView;
        this.drawerClose = drawerClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is returned detached, and its root layout attributes get no
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.drawer_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DrawerHeaderBinding bind(@NonNull View rootView) {
        LinearLayout drawerClose = ViewBindings.findChildViewById(rootView, R.id.drawer_close);
        if (drawerClose == null) {
            // The message carries the full resource name, such as
            // us.pelvarex.android.drone:id/drawer_close.
            String missingId = rootView.getResources().getResourceName(R.id.drawer_close);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            return new DrawerHeaderBinding((LinearLayout) rootView, drawerClose);
        }
    }
}
