/*
 * Gives typed, non-null references to the root and six child views of the
 * fragment_forgot_password_email layout. Callers inflate the layout or pass an existing view to
 * bind; both routes end in bind, which checks every child by id before calling the private
 * constructor. The fields are final, so a binding reflects the views found at bind time and never
 * changes.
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

public final class FragmentForgotPasswordEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText forgotPwdEt;

  @NonNull
  public final TextInputLayout forgotPwdInput;

  @NonNull
  public final AppCompatImageView forgotPwdLogo;

  @NonNull
  public final AppCompatTextView forgotPwdSubTitle;

  @NonNull
  public final AppCompatTextView forgotPwdTitle;

  @NonNull
  public final MaterialButton nextBtn;

  /**
   * Only bind calls this, after confirming each view is present.
   */
  private FragmentForgotPasswordEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText forgotPwdEt, @NonNull TextInputLayout forgotPwdInput,
      @NonNull AppCompatImageView forgotPwdLogo, @NonNull AppCompatTextView forgotPwdSubTitle,
      @NonNull AppCompatTextView forgotPwdTitle, @NonNull MaterialButton nextBtn) {
    this.rootView = rootView;
    this.forgotPwdEt = forgotPwdEt;
    this.forgotPwdInput = forgotPwdInput;
    this.forgotPwdLogo = forgotPwdLogo;
    this.forgotPwdSubTitle = forgotPwdSubTitle;
    this.forgotPwdTitle = forgotPwdTitle;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; the parent, when
    // given, is used only to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_forgot_password_email, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The six lookups run in this order, and id is reassigned before each one, so the first
      // absent view decides the reported id even if later ones are also absent.
      id = R.id.forgot_pwd_et;
      TextInputEditText forgotPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdEt == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_input;
      TextInputLayout forgotPwdInput = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdInput == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_logo;
      AppCompatImageView forgotPwdLogo = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdLogo == null) {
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

      id = R.id.next_btn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The root's cast to ConstraintLayout happens only here, after all children were found; a
      // root of another type throws ClassCastException.
      return new FragmentForgotPasswordEmailBinding((ConstraintLayout) rootView, forgotPwdEt,
          forgotPwdInput, forgotPwdLogo, forgotPwdSubTitle, forgotPwdTitle, nextBtn);
    }
    // For example, a layout lacking only next_btn fails at the last lookup, and this name ends in
    // id/next_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
