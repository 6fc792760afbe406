/*
 * Binds the views of the contact form layout to typed fields, so callers reach the back button,
 * the email, message and topic input layouts, the submit button and the title without looking them
 * up. Both inflate overloads build R.layout.fragment_contact_us and pass its root to bind. Only
 * bind creates an instance: it finds each required child by id and calls the private constructor.
 * A caller either gets a binding with every field set or an exception, never a partly filled
 * binding.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import us.pelvarex.android.drone.R;

public final class FragmentContactUsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; the typed fields below are all descendants of
   * this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final TextInputLayout contactUsEmailInput;

  @NonNull
  public final TextInputLayout contactUsMessageInput;

  @NonNull
  public final MaterialButton contactUsSubmitBtn;

  @NonNull
  public final TextInputLayout contactUsTopicInput;

  @NonNull
  public final AppCompatTextView title;

  private FragmentContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backBtn, @NonNull TextInputLayout contactUsEmailInput,
      @NonNull TextInputLayout contactUsMessageInput, @NonNull MaterialButton contactUsSubmitBtn,
      @NonNull TextInputLayout contactUsTopicInput, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.contactUsEmailInput = contactUsEmailInput;
    this.contactUsMessageInput = contactUsMessageInput;
    this.contactUsSubmitBtn = contactUsSubmitBtn;
    this.contactUsTopicInput = contactUsTopicInput;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container and the returned tree
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here because the inflater would otherwise return the parent
    // instead of the layout root, and bind needs the root. The parent is still passed so the
    // root's layout_ attributes become LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before it searches, so breaking out of this block leaves id on the
    // first missing view in listed order. For example, if both back_btn and title are absent, the
    // error names back_btn.
    missingId: {
      id = R.id.back_btn;
      // The generic return type is taken from this variable, so a view with this id but of another
      // class fails with ClassCastException rather than being reported as missing.
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.contact_us_email_input;
      TextInputLayout contactUsEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (contactUsEmailInput == null) {
        break missingId;
      }

      id = R.id.contact_us_message_input;
      TextInputLayout contactUsMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (contactUsMessageInput == null) {
        break missingId;
      }

      id = R.id.contact_us_submit_btn;
      MaterialButton contactUsSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactUsSubmitBtn == null) {
        break missingId;
      }

      id = R.id.contact_us_topic_input;
      TextInputLayout contactUsTopicInput = ViewBindings.findChildViewById(rootView, id);
      if (contactUsTopicInput == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentContactUsBinding((ConstraintLayout) rootView, backBtn, contactUsEmailInput,
          contactUsMessageInput, contactUsSubmitBtn, contactUsTopicInput, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
