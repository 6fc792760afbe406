/*
 * Gives typed, non-null references to the root and eight child views of the
 * fragment_forgot_password_new_pwd layout, among them two text input layouts and two edit texts,
 * each found by its own id. inflate builds the view tree and hands it to bind; bind finds every
 * child and calls the private constructor only when all are present. Fields are final and public,
 * so callers read the views directly, and a binding never changes after it is built. A missing
 * child makes bind throw, so no caller receives a binding with a null field.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import us.pelvarex.android.drone.R;

public final class FragmentForgotPasswordNewPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView forgotPwdLogo;

  @NonNull
  public final TextInputLayout forgotPwdNewPassword;

  @NonNull
  public final TextInputEditText forgotPwdNewPasswordEt;

  @NonNull
  public final TextInputLayout forgotPwdRepeatPwd;

  @NonNull
  public final TextInputEditText forgotPwdRepeatPwdEt;

  @NonNull
  public final AppCompatTextView forgotPwdSubTitle;

  @NonNull
  public final AppCompatTextView forgotPwdTitle;

  @NonNull
  public final MaterialButton saveBtn;

  /**
   * Private so that every instance passes through bind's null checks first.
   */
  private FragmentForgotPasswordNewPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView forgotPwdLogo,
      @NonNull TextInputLayout forgotPwdNewPassword,
      @NonNull TextInputEditText forgotPwdNewPasswordEt,
      @NonNull TextInputLayout forgotPwdRepeatPwd,
      @NonNull TextInputEditText forgotPwdRepeatPwdEt,
      @NonNull AppCompatTextView forgotPwdSubTitle, @NonNull AppCompatTextView forgotPwdTitle,
      @NonNull MaterialButton saveBtn) {
    this.rootView = rootView;
    this.forgotPwdLogo = forgotPwdLogo;
    this.forgotPwdNewPassword = forgotPwdNewPassword;
    this.forgotPwdNewPasswordEt = forgotPwdNewPasswordEt;
    this.forgotPwdRepeatPwd = forgotPwdRepeatPwd;
    this.forgotPwdRepeatPwdEt = forgotPwdRepeatPwdEt;
    this.forgotPwdSubTitle = forgotPwdSubTitle;
    this.forgotPwdTitle = forgotPwdTitle;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordNewPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordNewPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout root; attaching, when asked for,
    // happens in the next step instead.
    View root = inflater.inflate(R.layout.fragment_forgot_password_new_pwd, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordNewPwdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checks run in the order below, and the first absent view stops the search, so only one
      // missing id is ever reported even if several are absent.
      id = R.id.forgot_pwd_logo;
      AppCompatImageView forgotPwdLogo = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdLogo == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_new_password;
      TextInputLayout forgotPwdNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdNewPassword == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_new_password_et;
      // forgot_pwd_new_password_et is a separate id from forgot_pwd_new_password, and each must be
      // found for bind to succeed.
      TextInputEditText forgotPwdNewPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdNewPasswordEt == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_repeat_pwd;
      TextInputLayout forgotPwdRepeatPwd = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdRepeatPwd == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_repeat_pwd_et;
      TextInputEditText forgotPwdRepeatPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdRepeatPwdEt == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_sub_title;
      AppCompatTextView forgotPwdSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdSubTitle == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_title;
      AppCompatTextView forgotPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdTitle == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast then needs the root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FragmentForgotPasswordNewPwdBinding((ConstraintLayout) rootView, forgotPwdLogo,
          forgotPwdNewPassword, forgotPwdNewPasswordEt, forgotPwdRepeatPwd, forgotPwdRepeatPwdEt,
          forgotPwdSubTitle, forgotPwdTitle, saveBtn);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // us.pelvarex.android.drone:id/save_btn when the save button is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so callers get either a complete binding or an exception;
    // nothing here catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
