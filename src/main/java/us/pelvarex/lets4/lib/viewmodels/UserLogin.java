/*
 * Data-binding view model for the login form. Email and password fall back to the values saved in
 * LoginStore until the user sets them, and the setters notify bindings. Two static binding
 * adapters control an input field's check-mark drawable and a view's visibility.
 */
package us.pelvarex.lets4.lib.viewmodels;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import us.pelvarex.lets4.lib.BR;
import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.core.LoginStore;

public class UserLogin extends BaseObservable {

    private String email;
    private String password;

    @Bindable
    public String getEmail() {
        // A null field means the user has not typed anything yet, so the saved username is shown.
        return (email == null) ? LoginStore.getUsername() : email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getPassword() {
        return (password == null) ? LoginStore.getPassword() : password;
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(BR.password);
    }

    /**
     * A nonzero text length puts the check mark in the right-hand drawable slot; zero clears all
     * four drawables.
     */
    @BindingAdapter("leftDrawable")
    public static void setDrawableLeft(EditText editText, int textLength) {
        if (textLength == 0)
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        else
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkmark_filled_blue, 0);

    }

    /**
     * Hidden views use GONE, so they also give up their layout space.
     */
    @BindingAdapter("isVisible")
    public static void setVisibility(View view, Boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
