/*
 * Typed access to the generic_empty_view layout, which exposes no child views and no variables.
 * The constructor only passes its arguments up to ViewDataBinding. The inflate and bind overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). They then reach
 * inflateInternal or bind with R.layout.generic_empty_view.
 */
package us.pelvarex.lets4.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;
import us.pelvarex.lets4.lib.R;

public abstract class GenericEmptyViewBinding extends ViewDataBinding {
  protected GenericEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // No view fields are passed up, so the root is reachable only through the base class's
    // getRoot().
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static GenericEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.generic_empty_view, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static GenericEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. In either case the binding
    // object is returned, not the view.
    return ViewDataBinding.<GenericEmptyViewBinding>inflateInternal(inflater, R.layout.generic_empty_view, root, attachToRoot, component);
  }

  @NonNull
  public static GenericEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.generic_empty_view, null, false, component)
   */
  @NonNull
  @Deprecated
  public static GenericEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GenericEmptyViewBinding>inflateInternal(inflater, R.layout.generic_empty_view, null, false, component);
  }

  public static GenericEmptyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static GenericEmptyViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding class to build for view. The result is then
    // cast to this type.
    return (GenericEmptyViewBinding)bind(component, view, R.layout.generic_empty_view);
  }
}
