/*
 * Binds drawer_end_image, a LinearLayout root with one required TextView child that is looked up
 * by the id textView. bind needs no running id variable, because only a single lookup can fail.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.pelvarex.android.drone.R;

public final class DrawerEndImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    private DrawerEndImageBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DrawerEndImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerEndImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so parent's layout params apply. An
        // attachToParent of true requires a non-null parent.
        View root = inflater.inflate(R.layout.drawer_end_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DrawerEndImageBinding bind(@NonNull View rootView) {
        // Returns null when no view under rootView has this id. If the view found is not a
        // TextView, the assignment throws ClassCastException.
        TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
        if (textView == null) {
            // The message reads like "Missing required view with ID:
            // us.pelvarex.android.drone:id/textView".
            String missingId = rootView.getResources().getResourceName(R.id.textView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            // This cast requires the layout root to be a LinearLayout.
            return new DrawerEndImageBinding((LinearLayout) rootView, textView);
        }
    }
}
