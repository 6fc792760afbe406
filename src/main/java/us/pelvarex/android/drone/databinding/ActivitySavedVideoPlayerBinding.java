/*
 * Inflates activity_saved_video_player, which has a FrameLayout root, and binds five required
 * child views: the loading text, the loading progress bar, the message container, the video
 * container and an ExoPlayer StyledPlayerView. bind looks each one up in a fixed order and returns
 * a binding only when all five are found. The first missing view stops the search and is reported
 * by resource name in a NullPointerException. All fields are final and are set once in the private
 * constructor.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import us.pelvarex.android.drone.R;

public final class ActivitySavedVideoPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView loadingMessage;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final ConstraintLayout messageContainer;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final StyledPlayerView videoView;

    private ActivitySavedVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView loadingMessage, @NonNull ProgressBar loadingProgress, @NonNull ConstraintLayout messageContainer, @NonNull FrameLayout videoContainer, @NonNull StyledPlayerView videoView) {
        this.rootView = rootView;
        this.loadingMessage = loadingMessage;
        this.loadingProgress = loadingProgress;
        this.messageContainer = messageContainer;
        this.videoContainer = videoContainer;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySavedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySavedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent with attachToRoot false, so the root gets its layout params from
        // parent without being attached to it.
        View root = inflater.inflate(R.layout.activity_saved_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivitySavedVideoPlayerBinding bind(@NonNull View rootView) {
        // id always holds the id last tried, so after a failed lookup it names the missing view.
        // For example, if loading_message is found but loading_progress is absent, id is
        // R.id.loading_progress when the search stops.
        int id = R.id.loading_message;
        // findChildViewById returns null when no view under rootView has the id, and each check
        // below tests for that null.
        AppCompatTextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
        if (loadingMessage != null) {
            id = R.id.loading_progress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress != null) {
                id = R.id.message_container;
                ConstraintLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
                if (messageContainer != null) {
                    id = R.id.video_container;
                    FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
                    if (videoContainer != null) {
                        id = R.id.video_view;
                        StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
                        if (videoView != null) {
                            // Reached only when all five lookups succeeded. The cast requires the
                            // layout root to be a FrameLayout.
                            return new ActivitySavedVideoPlayerBinding((FrameLayout) rootView, loadingMessage, loadingProgress, messageContainer, videoContainer, videoView);
                        }
                    }
                }
            }
        }

        // The resource name has package:type/entry form, e.g. us.pelvarex.android.drone:id/video_view
        // when only the player view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
