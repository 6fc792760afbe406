/*
 * Collects the four required children of the fragment_share_stream_bottom_sheet layout, rooted in
 * a LinearLayout, into final public fields. Callers either inflate the layout through one of the
 * two inflate methods or pass an existing root to bind. Both routes end in bind, which checks the
 * ids in a fixed order and builds the binding only if every one is present.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import us.pelvarex.android.drone.R;

public final class FragmentShareStreamBottomSheetBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind, so callers of getRoot need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView shareStreamOtherWays;

  @NonNull
  public final MaterialButton shareStreamShareBtn;

  @NonNull
  public final AppCompatTextView shareStreamTitle;

  @NonNull
  public final TextInputLayout shareStreamViewerGroupDropdown;

  private FragmentShareStreamBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView shareStreamOtherWays,
      @NonNull MaterialButton shareStreamShareBtn, @NonNull AppCompatTextView shareStreamTitle,
      @NonNull TextInputLayout shareStreamViewerGroupDropdown) {
    this.rootView = rootView;
    this.shareStreamOtherWays = shareStreamOtherWays;
    this.shareStreamShareBtn = shareStreamShareBtn;
    this.shareStreamTitle = shareStreamTitle;
    this.shareStreamViewerGroupDropdown = shareStreamViewerGroupDropdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareStreamBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareStreamBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is then added as the
    // parent's last child. A null parent combined with true makes that addView call throw.
    View root = inflater.inflate(R.layout.fragment_share_stream_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareStreamBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Both text views have the same AppCompatTextView type, so only the id tells them apart.
    // Swapping their two ids would bind each field to the other view with no error.
    missingId: {
      id = R.id.share_stream_other_ways;
      AppCompatTextView shareStreamOtherWays = ViewBindings.findChildViewById(rootView, id);
      if (shareStreamOtherWays == null) {
        break missingId;
      }

      id = R.id.share_stream_share_btn;
      MaterialButton shareStreamShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareStreamShareBtn == null) {
        break missingId;
      }

      id = R.id.share_stream_title;
      AppCompatTextView shareStreamTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareStreamTitle == null) {
        break missingId;
      }

      id = R.id.share_stream_viewer_group_dropdown;
      TextInputLayout shareStreamViewerGroupDropdown = ViewBindings.findChildViewById(rootView, id);
      if (shareStreamViewerGroupDropdown == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, because the two
      // AppCompatTextView arguments could be exchanged without a compile error.
      return new FragmentShareStreamBottomSheetBinding((LinearLayout) rootView,
          shareStreamOtherWays, shareStreamShareBtn, shareStreamTitle,
          shareStreamViewerGroupDropdown);
    }
    // Reached only through a break, so id always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
