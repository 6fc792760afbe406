/*
 * Binds the first name edit bottom sheet layout to four typed fields under a FrameLayout root:
 * input, save button, title and progress bar. The inflate overloads build
 * R.layout.fragment_edit_first_name_bottom_sheet and call bind, which finds each child by id. Its
 * ids match the last name sheet's, so the two bindings differ only in the layout they inflate. A
 * missing child stops construction with NullPointerException that names the id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import us.pelvarex.android.drone.R;

public final class FragmentEditFirstNameBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Wraps the edit field in a TextInputLayout, which is also where error text and hints are set,
   * not on the inner edit field.
   */
  @NonNull
  public final TextInputLayout editInput;

  @NonNull
  public final MaterialButton editSaveBtn;

  @NonNull
  public final AppCompatTextView editTitle;

  @NonNull
  public final ProgressBar progressBarLoader;

  private FragmentEditFirstNameBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout editInput, @NonNull MaterialButton editSaveBtn,
      @NonNull AppCompatTextView editTitle, @NonNull ProgressBar progressBarLoader) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.editSaveBtn = editSaveBtn;
    this.editTitle = editTitle;
    this.progressBarLoader = progressBarLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditFirstNameBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the tree is detached and its root's layout_ attributes get
    // no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditFirstNameBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root LayoutParams of the parent's type while
    // still returning the layout root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_edit_first_name_bottom_sheet, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditFirstNameBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run input, save button, title, progress bar; id is updated before each, so the first
    // one not found is the one named in the error.
    missingId: {
      id = R.id.edit_input;
      TextInputLayout editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.edit_save_btn;
      MaterialButton editSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (editSaveBtn == null) {
        break missingId;
      }

      id = R.id.edit_title;
      AppCompatTextView editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar_loader;
      ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoader == null) {
        break missingId;
      }

      // Reached only when all four lookups found views, so every constructor argument is non-null
      // as the annotations state.
      return new FragmentEditFirstNameBottomSheetBinding((FrameLayout) rootView, editInput,
          editSaveBtn, editTitle, progressBarLoader);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
