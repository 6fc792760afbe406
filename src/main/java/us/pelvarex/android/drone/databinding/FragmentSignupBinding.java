/*
 * Exposes the twelve required views of the fragment_signup layout, rooted in a ConstraintLayout,
 * as final public fields. For each of the email, first name, last name and password inputs, it
 * keeps the TextInputLayout and the TextInputEditText as separate fields, each found by its own
 * id. Inflation always goes through bind, which checks all twelve ids in order before calling the
 * private constructor, so a binding never exists with a missing view.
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

public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton signupBtn;

  @NonNull
  public final AppCompatTextView signupBtnLogin;

  /**
   * Holds the email TextInputLayout; the edit text that holds the entered text is kept separately
   * in signupEmailEt, found by its own id rather than taken from this layout.
   */
  @NonNull
  public final TextInputLayout signupEmail;

  @NonNull
  public final TextInputEditText signupEmailEt;

  @NonNull
  public final TextInputLayout signupFirstName;

  @NonNull
  public final TextInputEditText signupFirstNameEt;

  @NonNull
  public final TextInputLayout signupLastName;

  @NonNull
  public final TextInputEditText signupLastNameEt;

  @NonNull
  public final AppCompatImageView signupLogo;

  @NonNull
  public final TextInputLayout signupPassword;

  @NonNull
  public final TextInputEditText signupPasswordEt;

  @NonNull
  public final AppCompatTextView signupTitle;

  /**
   * Takes the twelve views in the same order that bind passes them. Several parameters share a
   * type, so a swapped argument would compile and bind a field to the wrong view.
   */
  private FragmentSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton signupBtn, @NonNull AppCompatTextView signupBtnLogin,
      @NonNull TextInputLayout signupEmail, @NonNull TextInputEditText signupEmailEt,
      @NonNull TextInputLayout signupFirstName, @NonNull TextInputEditText signupFirstNameEt,
      @NonNull TextInputLayout signupLastName, @NonNull TextInputEditText signupLastNameEt,
      @NonNull AppCompatImageView signupLogo, @NonNull TextInputLayout signupPassword,
      @NonNull TextInputEditText signupPasswordEt, @NonNull AppCompatTextView signupTitle) {
    this.rootView = rootView;
    this.signupBtn = signupBtn;
    this.signupBtnLogin = signupBtnLogin;
    this.signupEmail = signupEmail;
    this.signupEmailEt = signupEmailEt;
    this.signupFirstName = signupFirstName;
    this.signupFirstNameEt = signupFirstNameEt;
    this.signupLastName = signupLastName;
    this.signupLastNameEt = signupLastNameEt;
    this.signupLogo = signupLogo;
    this.signupPassword = signupPassword;
    this.signupPasswordEt = signupPasswordEt;
    this.signupTitle = signupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the root then has no parent layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs. Any
    // attaching to parent happens only through the addView call that follows.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is overwritten before each one, so after a break it
    // identifies the failing view. For example, a layout with the first ten views but no
    // signup_password_et reports signup_password_et.
    missingId: {
      id = R.id.signup_btn;
      MaterialButton signupBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupBtn == null) {
        break missingId;
      }

      id = R.id.signup_btn_login;
      AppCompatTextView signupBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (signupBtnLogin == null) {
        break missingId;
      }

      id = R.id.signup_email;
      TextInputLayout signupEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupEmail == null) {
        break missingId;
      }

      // The edit text is checked as a required id of its own, independent of the signup_email
      // lookup that comes before it.
      id = R.id.signup_email_et;
      TextInputEditText signupEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailEt == null) {
        break missingId;
      }

      id = R.id.signup_first_name;
      TextInputLayout signupFirstName = ViewBindings.findChildViewById(rootView, id);
      if (signupFirstName == null) {
        break missingId;
      }

      id = R.id.signup_first_name_et;
      TextInputEditText signupFirstNameEt = ViewBindings.findChildViewById(rootView, id);
      if (signupFirstNameEt == null) {
        break missingId;
      }

      id = R.id.signup_last_name;
      TextInputLayout signupLastName = ViewBindings.findChildViewById(rootView, id);
      if (signupLastName == null) {
        break missingId;
      }

      id = R.id.signup_last_name_et;
      TextInputEditText signupLastNameEt = ViewBindings.findChildViewById(rootView, id);
      if (signupLastNameEt == null) {
        break missingId;
      }

      id = R.id.signup_logo;
      AppCompatImageView signupLogo = ViewBindings.findChildViewById(rootView, id);
      if (signupLogo == null) {
        break missingId;
      }

      id = R.id.signup_password;
      TextInputLayout signupPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupPassword == null) {
        break missingId;
      }

      id = R.id.signup_password_et;
      TextInputEditText signupPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (signupPasswordEt == null) {
        break missingId;
      }

      id = R.id.signup_title;
      AppCompatTextView signupTitle = ViewBindings.findChildViewById(rootView, id);
      if (signupTitle == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout; any other root class throws ClassCastException
      // even though all children were found.
      return new FragmentSignupBinding((ConstraintLayout) rootView, signupBtn, signupBtnLogin,
          signupEmail, signupEmailEt, signupFirstName, signupFirstNameEt, signupLastName,
          signupLastNameEt, signupLogo, signupPassword, signupPasswordEt, signupTitle);
    }
    // Turns the numeric id into its resource name so the message names the missing view instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
