/*
 * Gives typed access to the views of R.layout.activity_login and to its one variable, a UserLogin.
 * inflate builds the tree and binds it, while bind wraps a tree that already exists. Each overload
 * without a component passes DataBindingUtil.getDefaultComponent() to its twin that takes one.
 * Writing UserLogin values into the views is left to the subclass through setUserdata.
 */
package us.pelvarex.lets4.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;
import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.viewmodels.UserLogin;

/**
 * Abstract because ActivityLoginBindingImpl supplies setUserdata and the view updates.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * Each view field is final and is set once in the constructor from the views the subclass finds
   * in the tree.
   */
  @NonNull
  public final TextView activityAutBtnPrivacy;

  @NonNull
  public final TextView activityAutBtnSupport;

  @NonNull
  public final TextView activityAutBtnTerms;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final ImageView loginLetsLogo;

  @NonNull
  public final Button signInBtn;

  @NonNull
  public final TextView signUpAccount;

  @NonNull
  public final EditText userEmail;

  @NonNull
  public final EditText userPass;

  @Bindable
  protected UserLogin mUserdata;

  /**
   * _localFieldCount is how many observable objects the binding can watch; the subclass passes 1,
   * for the UserLogin.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityAutBtnPrivacy, TextView activityAutBtnSupport, TextView activityAutBtnTerms, ImageView appIcon, TextView appName, TextView appVersion, TextView forgotPassword, ImageView loginLetsLogo, Button signInBtn, TextView signUpAccount, EditText userEmail, EditText userPass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAutBtnPrivacy = activityAutBtnPrivacy;
    this.activityAutBtnSupport = activityAutBtnSupport;
    this.activityAutBtnTerms = activityAutBtnTerms;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appVersion = appVersion;
    this.forgotPassword = forgotPassword;
    this.loginLetsLogo = loginLetsLogo;
    this.signInBtn = signInBtn;
    this.signUpAccount = signUpAccount;
    this.userEmail = userEmail;
    this.userPass = userPass;
  }

  public abstract void setUserdata(@Nullable UserLogin userdata);

  @Nullable
  public UserLogin getUserdata() {
    // Null before setUserdata is called or after setUserdata(null).
    return mUserdata;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless the app set one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds the resulting tree, so the view fields are
    // filled on return.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root stay unapplied until the view is added
    // to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_login, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the mapper builds an ActivityLoginBinding for
    // R.layout.activity_login.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
