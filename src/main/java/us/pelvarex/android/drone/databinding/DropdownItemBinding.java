/*
 * Wraps dropdown_item, a layout whose root is itself a TextView, so the binding holds no children
 * and getRoot is the only view it offers.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.pelvarex.android.drone.R;

public final class DropdownItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private DropdownItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. If attachToParent is true, the view is added to
        // parent afterwards, so parent must then not be null.
        View root = inflater.inflate(R.layout.dropdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DropdownItemBinding bind(@NonNull View rootView) {
        // A null view is rejected here, because no child lookup runs before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // A root of any type other than TextView fails this cast.
            return new DropdownItemBinding((TextView) rootView);
        }
    }
}
