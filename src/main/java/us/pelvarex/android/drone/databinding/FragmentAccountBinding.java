/*
 * Binds fragment_account, a ConstraintLayout root with eight required children: a change-password
 * MaterialButton, three TextInputLayout fields for email, first name and last name, a
 * TextInputEditText for each of them, and a title text view. bind finds the fields in pairs, each
 * TextInputLayout before its edit text, starting with change-password and ending with the title.
 * It builds the binding only when all eight exist, and otherwise throws a NullPointerException
 * naming the first missing id. The fields are public finals, so callers can use the views but
 * cannot replace them with others.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import us.pelvarex.android.drone.R;

public final class FragmentAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton accountChangePassword;

    /**
     * accountEmail is the TextInputLayout and accountEmailEt is the edit text, and each is bound
     * separately by its own id.
     */
    @NonNull
    public final TextInputLayout accountEmail;

    @NonNull
    public final TextInputEditText accountEmailEt;

    @NonNull
    public final TextInputLayout accountFirstName;

    @NonNull
    public final TextInputEditText accountFirstNameEt;

    @NonNull
    public final TextInputLayout accountLastName;

    @NonNull
    public final TextInputEditText accountLastNameEt;

    @NonNull
    public final AppCompatTextView accountTitle;

    /**
     * Private, with bind as the only caller, which passes the root cast to ConstraintLayout along
     * with eight checked children.
     */
    private FragmentAccountBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton accountChangePassword, @NonNull TextInputLayout accountEmail, @NonNull TextInputEditText accountEmailEt, @NonNull TextInputLayout accountFirstName, @NonNull TextInputEditText accountFirstNameEt, @NonNull TextInputLayout accountLastName, @NonNull TextInputEditText accountLastNameEt, @NonNull AppCompatTextView accountTitle) {
        this.rootView = rootView;
        this.accountChangePassword = accountChangePassword;
        this.accountEmail = accountEmail;
        this.accountEmailEt = accountEmailEt;
        this.accountFirstName = accountFirstName;
        this.accountFirstNameEt = accountFirstNameEt;
        this.accountLastName = accountLastName;
        this.accountLastNameEt = accountLastNameEt;
        this.accountTitle = accountTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the root its layout params. The view is added to it below only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FragmentAccountBinding bind(@NonNull View rootView) {
        // id follows the lookups, so on failure it holds the first absent id. For example, when
        // the first four views are found but account_first_name_et is not, id stays
        // R.id.account_first_name_et, and the last-name and title lookups never run.
        int id = R.id.account_change_password;
        // Each lookup returns null when the id is not found under rootView. It throws
        // ClassCastException if the view found has another type, such as a plain EditText in place
        // of a TextInputEditText.
        MaterialButton accountChangePassword = ViewBindings.findChildViewById(rootView, id);
        if (accountChangePassword != null) {
            id = R.id.account_email;
            TextInputLayout accountEmail = ViewBindings.findChildViewById(rootView, id);
            if (accountEmail != null) {
                id = R.id.account_email_et;
                TextInputEditText accountEmailEt = ViewBindings.findChildViewById(rootView, id);
                if (accountEmailEt != null) {
                    id = R.id.account_first_name;
                    TextInputLayout accountFirstName = ViewBindings.findChildViewById(rootView, id);
                    if (accountFirstName != null) {
                        id = R.id.account_first_name_et;
                        TextInputEditText accountFirstNameEt = ViewBindings.findChildViewById(rootView, id);
                        if (accountFirstNameEt != null) {
                            id = R.id.account_last_name;
                            TextInputLayout accountLastName = ViewBindings.findChildViewById(rootView, id);
                            if (accountLastName != null) {
                                id = R.id.account_last_name_et;
                                TextInputEditText accountLastNameEt = ViewBindings.findChildViewById(rootView, id);
                                if (accountLastNameEt != null) {
                                    id = R.id.account_title;
                                    AppCompatTextView accountTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (accountTitle != null) {
                                        // Reached only when all eight views are non-null. A root
                                        // that is not a ConstraintLayout fails the cast.
                                        return new FragmentAccountBinding((ConstraintLayout) rootView, accountChangePassword, accountEmail, accountEmailEt, accountFirstName, accountFirstNameEt, accountLastName, accountLastNameEt, accountTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName yields package:type/entry, e.g. us.pelvarex.android.drone:id/account_title.
        // It is called only on failure, so a successful bind skips it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
