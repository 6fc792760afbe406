/*
 * Wraps the fragment_subscription layout in typed, final references to its constraint-layout root,
 * two material buttons and two text views. The inflate overloads inflate the layout detached, add
 * it to a parent only when asked, then pass the root to bind. Callers that already own the view
 * tree can call bind directly. bind resolves each child by ID in a fixed order and stops at the
 * first one not found with a NullPointerException naming that ID, so any instance it returns has
 * every field set.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import us.pelvarex.android.drone.R;

public final class FragmentSubscriptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton subscriptionBtn;

    @NonNull
    public final MaterialButton subscriptionContactBtn;

    @NonNull
    public final AppCompatTextView subscriptionText;

    @NonNull
    public final AppCompatTextView title;

    private FragmentSubscriptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton subscriptionBtn,
            @NonNull MaterialButton subscriptionContactBtn,
            @NonNull AppCompatTextView subscriptionText, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.subscriptionBtn = subscriptionBtn;
        this.subscriptionContactBtn = subscriptionContactBtn;
        this.subscriptionText = subscriptionText;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the parent only supplies layout params;
        // attaching is done next, by hand, so that bind receives the layout root rather than the
        // parent.
        View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Each break leaves this block with id still holding the ID just searched, which the lines
        // after the block report; only the return exits without throwing.
        missingId: {
            id = R.id.subscription_btn;
            MaterialButton subscriptionBtn = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionBtn == null) {
                break missingId;
            }

            id = R.id.subscription_contact_btn;
            MaterialButton subscriptionContactBtn = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionContactBtn == null) {
                break missingId;
            }

            id = R.id.subscription_text;
            AppCompatTextView subscriptionText = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionText == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type fails here
            // with a ClassCastException after every child was found.
            return new FragmentSubscriptionBinding((ConstraintLayout) rootView, subscriptionBtn,
                    subscriptionContactBtn, subscriptionText, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
