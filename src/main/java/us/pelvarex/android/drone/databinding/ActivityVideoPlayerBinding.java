/*
 * Inflates activity_video_player, which has a FrameLayout root, and binds eleven required
 * children: a close button, a controls container, a fullscreen content controls layout, the
 * message text and its container, a placeholder image, a progress bar, two stream id text views,
 * the video container and an AspectFrameLayout bound as videoView. bind checks them one at a time
 * in a fixed order, with each next lookup nested inside the success of the last. It builds the
 * binding only at the innermost level, and any missing view ends the search and is reported by its
 * resource name.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.pelvarex.android.drone.R;
import us.pelvarex.android.drone.lets.player.AspectFrameLayout;

public final class ActivityVideoPlayerBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which narrows ViewBinding's return type to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final FrameLayout controlsContainer;

    @NonNull
    public final ConstraintLayout fullscreenContentControls;

    @NonNull
    public final AppCompatTextView message;

    @NonNull
    public final ConstraintLayout messageContainer;

    @NonNull
    public final ImageView placeholderImage;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView streamID;

    @NonNull
    public final TextView streamIDValue;

    @NonNull
    public final FrameLayout videoContainer;

    /**
     * Typed as the app's AspectFrameLayout, so the video_view view in the layout must be that
     * class or a subclass, or the cast in the lookup fails.
     */
    @NonNull
    public final AspectFrameLayout videoView;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     */
    private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageButton closeButton, @NonNull FrameLayout controlsContainer, @NonNull ConstraintLayout fullscreenContentControls, @NonNull AppCompatTextView message, @NonNull ConstraintLayout messageContainer, @NonNull ImageView placeholderImage, @NonNull ProgressBar progress, @NonNull TextView streamID, @NonNull TextView streamIDValue, @NonNull FrameLayout videoContainer, @NonNull AspectFrameLayout videoView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.controlsContainer = controlsContainer;
        this.fullscreenContentControls = fullscreenContentControls;
        this.message = message;
        this.messageContainer = messageContainer;
        this.placeholderImage = placeholderImage;
        this.progress = progress;
        this.streamID = streamID;
        this.streamIDValue = streamIDValue;
        this.videoContainer = videoContainer;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout's root attributes get no LayoutParams, and the view is
        // left detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params, while attachToRoot false keeps the returned view the
        // FrameLayout root. Attaching happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress across up to eleven lookups. For example, if streamID
        // is absent, the search stops there with id equal to R.id.streamID, and streamIDValue,
        // video_container and video_view are never tried.
        int id = R.id.close_button;
        AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.controls_container;
            FrameLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (controlsContainer != null) {
                id = R.id.fullscreen_content_controls;
                ConstraintLayout fullscreenContentControls = ViewBindings.findChildViewById(rootView, id);
                if (fullscreenContentControls != null) {
                    id = R.id.message;
                    AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
                    if (message != null) {
                        id = R.id.message_container;
                        ConstraintLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
                        if (messageContainer != null) {
                            id = R.id.placeholder_image;
                            ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
                            if (placeholderImage != null) {
                                id = R.id.progress;
                                ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                                if (progress != null) {
                                    id = R.id.streamID;
                                    TextView streamID = ViewBindings.findChildViewById(rootView, id);
                                    if (streamID != null) {
                                        id = R.id.streamIDValue;
                                        TextView streamIDValue = ViewBindings.findChildViewById(rootView, id);
                                        if (streamIDValue != null) {
                                            id = R.id.video_container;
                                            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
                                            if (videoContainer != null) {
                                                id = R.id.video_view;
                                                AspectFrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
                                                if (videoView != null) {
                                                    // All eleven views are non-null here. The root is
                                                    // cast to FrameLayout, which fails for any other
                                                    // root type.
                                                    return new ActivityVideoPlayerBinding((FrameLayout) rootView, closeButton, controlsContainer, fullscreenContentControls, message, messageContainer, placeholderImage, progress, streamID, streamIDValue, videoContainer, videoView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives package:type/entry, e.g. us.pelvarex.android.drone:id/progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
