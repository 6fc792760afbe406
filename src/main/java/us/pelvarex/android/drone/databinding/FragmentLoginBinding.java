/*
 * Gives typed, non-null references to the root and twelve child views of the fragment_login
 * layout, covering input fields, buttons, text views, a logo and a progress bar. The two inflate
 * methods build the view tree and pass it to bind; bind looks up all twelve children in a fixed
 * order and calls the private constructor only when every one is present. A binding's fields are
 * final and public, so callers read the views directly, and it never changes after it is built. A
 * missing child makes bind throw with that child's resource name, so no partial binding is
 * returned.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import us.pelvarex.android.drone.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final AppCompatTextView loginBtnSignUp;

  @NonNull
  public final TextInputLayout loginEmail;

  @NonNull
  public final TextInputEditText loginEmailEt;

  @NonNull
  public final AppCompatButton loginForgotPasswordBtn;

  @NonNull
  public final AppCompatImageView loginLogo;

  @NonNull
  public final TextInputLayout loginPassword;

  @NonNull
  public final TextInputEditText loginPasswordEt;

  @NonNull
  public final AppCompatTextView loginTermsOfService;

  @NonNull
  public final AppCompatTextView loginTitle;

  @NonNull
  public final AppCompatButton loginViewStreamBtn;

  @NonNull
  public final ProgressBar progressBarLoader;

  /**
   * Only bind calls this, so each of the thirteen arguments has already been checked or cast.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton loginBtn, @NonNull AppCompatTextView loginBtnSignUp,
      @NonNull TextInputLayout loginEmail, @NonNull TextInputEditText loginEmailEt,
      @NonNull AppCompatButton loginForgotPasswordBtn, @NonNull AppCompatImageView loginLogo,
      @NonNull TextInputLayout loginPassword, @NonNull TextInputEditText loginPasswordEt,
      @NonNull AppCompatTextView loginTermsOfService, @NonNull AppCompatTextView loginTitle,
      @NonNull AppCompatButton loginViewStreamBtn, @NonNull ProgressBar progressBarLoader) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.loginBtnSignUp = loginBtnSignUp;
    this.loginEmail = loginEmail;
    this.loginEmailEt = loginEmailEt;
    this.loginForgotPasswordBtn = loginForgotPasswordBtn;
    this.loginLogo = loginLogo;
    this.loginPassword = loginPassword;
    this.loginPasswordEt = loginPasswordEt;
    this.loginTermsOfService = loginTermsOfService;
    this.loginTitle = loginTitle;
    this.loginViewStreamBtn = loginViewStreamBtn;
    this.progressBarLoader = progressBarLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; the root's layout_ attributes then
    // get no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it returns the layout root; parent, if given, only
    // supplies LayoutParams, and attaching is done just below.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so a break leaves it at the first child not found; if
      // login_btn is present but login_btn_sign_up is not, the exception names login_btn_sign_up
      // even when later views are missing too.
      id = R.id.login_btn;
      // The found view is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException instead of breaking out.
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_btn_sign_up;
      AppCompatTextView loginBtnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnSignUp == null) {
        break missingId;
      }

      id = R.id.login_email;
      TextInputLayout loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_email_et;
      TextInputEditText loginEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEt == null) {
        break missingId;
      }

      id = R.id.login_forgot_password_btn;
      AppCompatButton loginForgotPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPasswordBtn == null) {
        break missingId;
      }

      id = R.id.login_logo;
      AppCompatImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.login_password;
      TextInputLayout loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_password_et;
      TextInputEditText loginPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordEt == null) {
        break missingId;
      }

      id = R.id.login_terms_of_service;
      AppCompatTextView loginTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (loginTermsOfService == null) {
        break missingId;
      }

      id = R.id.login_title;
      AppCompatTextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.login_view_stream_btn;
      AppCompatButton loginViewStreamBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginViewStreamBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar_loader;
      // Last of the twelve checks; reaching the return below means every lookup above succeeded.
      ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found; a root of another
      // type throws ClassCastException here.
      return new FragmentLoginBinding((ConstraintLayout) rootView, loginBtn, loginBtnSignUp,
          loginEmail, loginEmailEt, loginForgotPasswordBtn, loginLogo, loginPassword,
          loginPasswordEt, loginTermsOfService, loginTitle, loginViewStreamBtn,
          progressBarLoader);
    }
    // Turns the failing numeric id into its full resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
