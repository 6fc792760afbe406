/*
 * Wraps the item_stream_view layout, whose root is a material card, in typed references to the two
 * image buttons and three text views inside it. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, and hand the root to bind. bind finds the
 * five children in declaration order and throws a NullPointerException naming the first absent ID.
 * getRoot returns the card itself, typed as MaterialCardView rather than a plain View.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import us.pelvarex.android.drone.R;

public final class ItemStreamViewBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatImageButton streamItemCopy;

    @NonNull
    public final AppCompatTextView streamItemDate;

    @NonNull
    public final AppCompatImageButton streamItemDownload;

    @NonNull
    public final AppCompatTextView streamItemDuration;

    @NonNull
    public final AppCompatTextView streamItemFlightLog;

    private ItemStreamViewBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatImageButton streamItemCopy, @NonNull AppCompatTextView streamItemDate,
            @NonNull AppCompatImageButton streamItemDownload,
            @NonNull AppCompatTextView streamItemDuration,
            @NonNull AppCompatTextView streamItemFlightLog) {
        this.rootView = rootView;
        this.streamItemCopy = streamItemCopy;
        this.streamItemDate = streamItemDate;
        this.streamItemDownload = streamItemDownload;
        this.streamItemDuration = streamItemDuration;
        this.streamItemFlightLog = streamItemFlightLog;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStreamViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the card gets no layout params from a container and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStreamViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while forcing attach off lets the inflater build the parent's layout
        // params for the card without adding it; addView below does that when requested, and needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.item_stream_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStreamViewBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Lookup order is copy, date, download, duration, flight log; if several are absent, only
        // the first in that order is reported.
        missingId: {
            id = R.id.stream_item_copy;
            AppCompatImageButton streamItemCopy = ViewBindings.findChildViewById(rootView, id);
            if (streamItemCopy == null) {
                break missingId;
            }

            id = R.id.stream_item_date;
            AppCompatTextView streamItemDate = ViewBindings.findChildViewById(rootView, id);
            if (streamItemDate == null) {
                break missingId;
            }

            id = R.id.stream_item_download;
            AppCompatImageButton streamItemDownload = ViewBindings.findChildViewById(rootView, id);
            if (streamItemDownload == null) {
                break missingId;
            }

            id = R.id.stream_item_duration;
            AppCompatTextView streamItemDuration = ViewBindings.findChildViewById(rootView, id);
            if (streamItemDuration == null) {
                break missingId;
            }

            id = R.id.stream_item_flight_log;
            AppCompatTextView streamItemFlightLog = ViewBindings.findChildViewById(rootView, id);
            if (streamItemFlightLog == null) {
                break missingId;
            }

            // The cast to MaterialCardView runs only after all five children are found, so a root
            // of another type fails here with a ClassCastException.
            return new ItemStreamViewBinding((MaterialCardView) rootView, streamItemCopy,
                    streamItemDate, streamItemDownload, streamItemDuration, streamItemFlightLog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
