/*
 * Binds the password change bottom sheet layout: three TextInputLayouts for the current, new and
 * confirmed password, a title, a save button and a progress bar under a FrameLayout root. The
 * inflate overloads build R.layout.fragment_edit_password_bottom_sheet and call bind. bind
 * resolves all six children before building the binding through the private constructor. If any id
 * is absent it throws NullPointerException naming that id, so no binding ever holds a null field.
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

public final class FragmentEditPasswordBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Ids of the three password inputs start with edit_email, the same prefix as the email sheet, so
   * the field names follow those ids rather than the password purpose.
   */
  @NonNull
  public final TextInputLayout editEmailConfirmNewPassword;

  @NonNull
  public final TextInputLayout editEmailCurrentPassword;

  @NonNull
  public final TextInputLayout editEmailNewPassword;

  /**
   * Shares the edit_email_title id with the email bottom sheet; R.id is app-wide, so both bindings
   * find their own title by the same constant.
   */
  @NonNull
  public final AppCompatTextView editEmailTitle;

  @NonNull
  public final MaterialButton editSaveBtn;

  /**
   * Found through the app-wide R.id.progress_bar_loader constant shared with the other edit sheets
   * and the dashboard.
   */
  @NonNull
  public final ProgressBar progressBarLoader;

  private FragmentEditPasswordBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout editEmailConfirmNewPassword,
      @NonNull TextInputLayout editEmailCurrentPassword,
      @NonNull TextInputLayout editEmailNewPassword, @NonNull AppCompatTextView editEmailTitle,
      @NonNull MaterialButton editSaveBtn, @NonNull ProgressBar progressBarLoader) {
    this.rootView = rootView;
    this.editEmailConfirmNewPassword = editEmailConfirmNewPassword;
    this.editEmailCurrentPassword = editEmailCurrentPassword;
    this.editEmailNewPassword = editEmailNewPassword;
    this.editEmailTitle = editEmailTitle;
    this.editSaveBtn = editSaveBtn;
    this.progressBarLoader = progressBarLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPasswordBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no LayoutParams from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPasswordBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because attach is false; bind relies on that root for
    // every lookup below.
    View root = inflater.inflate(R.layout.fragment_edit_password_bottom_sheet, parent, false);
    if (attachToParent) {
      // parent must not be null here when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPasswordBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked confirm, current, new, title, save, progress bar. id changes before
    // each search, so if both current and new password inputs are missing the error names
    // edit_email_current_password, the first one checked.
    missingId: {
      id = R.id.edit_email_confirm_new_password;
      // The variable's type drives the generic lookup, so a view with this id that is not a
      // TextInputLayout throws ClassCastException here.
      TextInputLayout editEmailConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editEmailConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.edit_email_current_password;
      TextInputLayout editEmailCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (editEmailCurrentPassword == null) {
        break missingId;
      }

      id = R.id.edit_email_new_password;
      TextInputLayout editEmailNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editEmailNewPassword == null) {
        break missingId;
      }

      id = R.id.edit_email_title;
      AppCompatTextView editEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (editEmailTitle == null) {
        break missingId;
      }

      id = R.id.edit_save_btn;
      MaterialButton editSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (editSaveBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar_loader;
      ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoader == null) {
        break missingId;
      }

      // All six lookups succeeded by this point; only the FrameLayout cast can still fail, with
      // ClassCastException.
      return new FragmentEditPasswordBottomSheetBinding((FrameLayout) rootView,
          editEmailConfirmNewPassword, editEmailCurrentPassword, editEmailNewPassword,
          editEmailTitle, editSaveBtn, progressBarLoader);
    }
    // getResourceName gives the package:type/entry form of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
