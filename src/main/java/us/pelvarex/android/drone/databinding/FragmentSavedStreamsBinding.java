/*
 * Binds the four required views of the fragment_saved_streams layout, whose root is a
 * ConstraintLayout, to typed public fields. The inflate overloads create the view tree and
 * delegate to bind. Bind is the only place instances are made, and it fails as soon as one child
 * id is absent.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.pelvarex.android.drone.R;

public final class FragmentSavedStreamsBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same view that bind was called with.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBarLoader;

  @NonNull
  public final AppCompatButton savedStreamsDrones;

  @NonNull
  public final AppCompatTextView savedStreamsEmpty;

  @NonNull
  public final RecyclerView savedStreamsList;

  private FragmentSavedStreamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBarLoader, @NonNull AppCompatButton savedStreamsDrones,
      @NonNull AppCompatTextView savedStreamsEmpty, @NonNull RecyclerView savedStreamsList) {
    this.rootView = rootView;
    this.progressBarLoader = progressBarLoader;
    this.savedStreamsDrones = savedStreamsDrones;
    this.savedStreamsEmpty = savedStreamsEmpty;
    this.savedStreamsList = savedStreamsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedStreamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedStreamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflater call; the explicit addView below does the
    // attaching, so the returned binding still refers to the layout root.
    View root = inflater.inflate(R.layout.fragment_saved_streams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedStreamsBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out of the block with id still set to that lookup's id.
    // The generic return type is inferred from each local variable, so a view of the wrong class
    // throws ClassCastException at the assignment rather than returning null.
    missingId: {
      id = R.id.progress_bar_loader;
      ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoader == null) {
        break missingId;
      }

      id = R.id.saved_streams_drones;
      AppCompatButton savedStreamsDrones = ViewBindings.findChildViewById(rootView, id);
      if (savedStreamsDrones == null) {
        break missingId;
      }

      id = R.id.saved_streams_empty;
      AppCompatTextView savedStreamsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (savedStreamsEmpty == null) {
        break missingId;
      }

      id = R.id.saved_streams_list;
      RecyclerView savedStreamsList = ViewBindings.findChildViewById(rootView, id);
      if (savedStreamsList == null) {
        break missingId;
      }

      // Constructor arguments are positional and must follow the field order: progress bar,
      // button, text view, recycler view.
      return new FragmentSavedStreamsBinding((ConstraintLayout) rootView, progressBarLoader,
          savedStreamsDrones, savedStreamsEmpty, savedStreamsList);
    }
    // The failure is raised as a NullPointerException carrying the resource name of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
