/*
 * Wraps the larix_activity_main layout in a typed reference to its constraint-layout root and its
 * one Button, btnStart. The inflate overloads inflate the layout detached and attach it to a
 * parent only on request. They then call bind, which returns the binding, or throws a
 * NullPointerException naming btnStart's ID if that view is absent.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.pelvarex.android.drone.R;

public final class LarixActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnStart;

    private LarixActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStart) {
        this.rootView = rootView;
        this.btnStart = btnStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LarixActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LarixActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the check below, so bind always receives the inflated root and
        // never the parent.
        View root = inflater.inflate(R.layout.larix_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LarixActivityMainBinding bind(@NonNull View rootView) {
        // Looks up the required child; if it is missing, it is reported by its resource name.
        int id;
        missingId: {
            id = R.id.btnStart;
            Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            // Requires the root itself to be a ConstraintLayout; the cast throws a
            // ClassCastException otherwise.
            return new LarixActivityMainBinding((ConstraintLayout) rootView, btnStart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
