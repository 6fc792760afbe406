/*
 * Binds the row_text_with_progress layout, a RelativeLayout holding a progress bar and a name
 * label, into one holder object. Each inflate overload builds the view tree and hands it to bind,
 * which looks up both children in turn and returns the holder only when each one is found.
 */
package us.pelvarex.lets4.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.pelvarex.lets4.lib.R;

public final class RowTextWithProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar basicRowProgress;

  @NonNull
  public final TextView txtBasicRowName;

  private RowTextWithProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar basicRowProgress, @NonNull TextView txtBasicRowName) {
    this.rootView = rootView;
    this.basicRowProgress = basicRowProgress;
    this.txtBasicRowName = txtBasicRowName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTextWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTextWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so passing true for
    // attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.row_text_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTextWithProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed; for
    // example, with the progress bar present but the label missing, the message names
    // txt_basic_row_name.
    missingId: {
      id = R.id.basic_row_progress;
      ProgressBar basicRowProgress = ViewBindings.findChildViewById(rootView, id);
      if (basicRowProgress == null) {
        break missingId;
      }

      id = R.id.txt_basic_row_name;
      TextView txtBasicRowName = ViewBindings.findChildViewById(rootView, id);
      if (txtBasicRowName == null) {
        break missingId;
      }

      return new RowTextWithProgressBinding((RelativeLayout) rootView, basicRowProgress,
          txtBasicRowName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
