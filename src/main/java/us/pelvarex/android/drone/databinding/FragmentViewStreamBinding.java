/*
 * Wraps the fragment_view_stream layout in typed references to its constraint-layout root and four
 * children: a material button, an editable text field, a text view and a progress bar. Instances
 * come only from bind, which the inflate overloads reach after inflating the layout detached and
 * optionally adding it to a parent. bind checks the children in the order button, edit text,
 * title, progress bar. It throws a NullPointerException naming the first one not found, so a
 * returned binding never holds a null view.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import us.pelvarex.android.drone.R;

public final class FragmentViewStreamBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton connectToStreamConnectBtn;

    @NonNull
    public final AppCompatEditText connectToStreamLinkEdittext;

    @NonNull
    public final AppCompatTextView connectToStreamTitle;

    /**
     * Required like every other child: a layout without progress_bar_loader makes bind throw
     * rather than leave this null.
     */
    @NonNull
    public final ProgressBar progressBarLoader;

    private FragmentViewStreamBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton connectToStreamConnectBtn,
            @NonNull AppCompatEditText connectToStreamLinkEdittext,
            @NonNull AppCompatTextView connectToStreamTitle,
            @NonNull ProgressBar progressBarLoader) {
        this.rootView = rootView;
        this.connectToStreamConnectBtn = connectToStreamConnectBtn;
        this.connectToStreamLinkEdittext = connectToStreamLinkEdittext;
        this.connectToStreamTitle = connectToStreamTitle;
        this.progressBarLoader = progressBarLoader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentViewStreamBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the root without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentViewStreamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent argument only shapes layout params here; attachment, if asked for, happens
        // below so bind still gets the layout's own root.
        View root = inflater.inflate(R.layout.fragment_view_stream, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentViewStreamBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // A break from any check skips the return and falls through to the throw, with id set to
        // the ID whose lookup returned null.
        missingId: {
            id = R.id.connect_to_stream_connect_btn;
            MaterialButton connectToStreamConnectBtn = ViewBindings.findChildViewById(rootView, id);
            if (connectToStreamConnectBtn == null) {
                break missingId;
            }

            id = R.id.connect_to_stream_link_edittext;
            AppCompatEditText connectToStreamLinkEdittext = ViewBindings.findChildViewById(rootView, id);
            if (connectToStreamLinkEdittext == null) {
                break missingId;
            }

            id = R.id.connect_to_stream_title;
            AppCompatTextView connectToStreamTitle = ViewBindings.findChildViewById(rootView, id);
            if (connectToStreamTitle == null) {
                break missingId;
            }

            id = R.id.progress_bar_loader;
            ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLoader == null) {
                break missingId;
            }

            return new FragmentViewStreamBinding((ConstraintLayout) rootView,
                    connectToStreamConnectBtn, connectToStreamLinkEdittext, connectToStreamTitle,
                    progressBarLoader);
        }
        // getResourceName turns the numeric ID into its package-qualified resource name for the
        // message, in the form package:id/progress_bar_loader.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
