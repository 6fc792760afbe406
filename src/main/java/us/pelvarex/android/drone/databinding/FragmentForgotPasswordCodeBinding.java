/*
 * Gives typed, non-null references to the root and seven child views of the
 * fragment_forgot_password_code layout. Both inflate methods end in bind, and bind is the only
 * caller of the private constructor, so a binding exists only once every required child has been
 * found. The fields are final and set once, so a binding never changes after it is built. When a
 * child is missing, bind throws rather than returning a partial binding.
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

public final class FragmentForgotPasswordCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText forgotPwdEt;

  @NonNull
  public final TextInputLayout forgotPwdInput;

  @NonNull
  public final AppCompatImageView forgotPwdLogo;

  @NonNull
  public final AppCompatTextView forgotPwdResultEmail;

  @NonNull
  public final AppCompatTextView forgotPwdSubTitle;

  @NonNull
  public final AppCompatTextView forgotPwdTitle;

  @NonNull
  public final MaterialButton nextBtn;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentForgotPasswordCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText forgotPwdEt, @NonNull TextInputLayout forgotPwdInput,
      @NonNull AppCompatImageView forgotPwdLogo, @NonNull AppCompatTextView forgotPwdResultEmail,
      @NonNull AppCompatTextView forgotPwdSubTitle, @NonNull AppCompatTextView forgotPwdTitle,
      @NonNull MaterialButton nextBtn) {
    this.rootView = rootView;
    this.forgotPwdEt = forgotPwdEt;
    this.forgotPwdInput = forgotPwdInput;
    this.forgotPwdLogo = forgotPwdLogo;
    this.forgotPwdResultEmail = forgotPwdResultEmail;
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
  public static FragmentForgotPasswordCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams from a container, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false: the parent only supplies LayoutParams for the root, and
    // attaching is done below, so root stays the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_forgot_password_code, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it holds the id that failed; if forgot_pwd_et
      // is found but forgot_pwd_input is not, id is R.id.forgot_pwd_input when control leaves the
      // block.
      id = R.id.forgot_pwd_et;
      // The generic result is cast on assignment, so a view with this id but another class throws
      // ClassCastException instead of breaking out.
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

      id = R.id.forgot_pwd_result_email;
      AppCompatTextView forgotPwdResultEmail = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdResultEmail == null) {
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

      // Reached only when all seven lookups succeed; the root must be a ConstraintLayout, or this
      // cast throws ClassCastException after the child checks.
      return new FragmentForgotPasswordCodeBinding((ConstraintLayout) rootView, forgotPwdEt,
          forgotPwdInput, forgotPwdLogo, forgotPwdResultEmail, forgotPwdSubTitle, forgotPwdTitle,
          nextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
