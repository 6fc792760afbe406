/*
 * Typed entry point for the fragment_org layout. Every static inflate and bind overload ends in
 * ViewDataBinding with R.layout.fragment_org, and the concrete subclass hands the resolved list
 * view up through the protected constructor. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the form that takes one. As a result, each
 * path finishes in either inflateInternal or bind.
 */
package us.pelvarex.lets4.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;
import us.pelvarex.lets4.lib.R;

public abstract class FragmentOrgBinding extends ViewDataBinding {
  /**
   * List view from the layout. It is assigned once in the constructor and cannot be reassigned.
   */
  @NonNull
  public final ListView activityOrgOneListview;

  protected FragmentOrgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView activityOrgOneListview) {
    // _localFieldCount tells the base class how many observable slots to track. The subclass
    // passes 0 because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityOrgOneListview = activityOrgOneListview;
  }

  @NonNull
  public static FragmentOrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_org, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrgBinding>inflateInternal(inflater, R.layout.fragment_org, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_org, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is returned detached and gets no
    // layout params from any parent.
    return ViewDataBinding.<FragmentOrgBinding>inflateInternal(inflater, R.layout.fragment_org, null, false, component);
  }

  public static FragmentOrgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentOrgBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOrgBinding)bind(component, view, R.layout.fragment_org);
  }
}
