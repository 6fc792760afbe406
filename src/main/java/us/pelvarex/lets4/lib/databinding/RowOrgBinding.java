/*
 * Typed binding for the row_org layout. It exposes the row's TextView and LinearLayout and holds
 * one bindable OrgModel. The setter for that model is left to the concrete subclass, which
 * registers for change events and schedules a rebind; getOrgList just returns the stored
 * reference. The static inflate and bind overloads fill in DataBindingUtil.getDefaultComponent()
 * where it is omitted and reach ViewDataBinding with R.layout.row_org.
 */
package us.pelvarex.lets4.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;
import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.viewmodels.OrgModel;

public abstract class RowOrgBinding extends ViewDataBinding {
  @NonNull
  public final TextView rowOrgBtnOrg;

  @NonNull
  public final LinearLayout rowOrgOneLlOrg;

  @Bindable
  protected OrgModel mOrgList;

  protected RowOrgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rowOrgBtnOrg, LinearLayout rowOrgOneLlOrg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowOrgBtnOrg = rowOrgBtnOrg;
    this.rowOrgOneLlOrg = rowOrgOneLlOrg;
  }

  /**
   * The shown implementation stores the model, subscribes to its property changes in slot 0, and
   * requests a rebind.
   */
  public abstract void setOrgList(@Nullable OrgModel orgList);

  @Nullable
  public OrgModel getOrgList() {
    return mOrgList;
  }

  @NonNull
  public static RowOrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_org, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowOrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the row gets the parent's layout params but is not
    // added to it.
    return ViewDataBinding.<RowOrgBinding>inflateInternal(inflater, R.layout.row_org, root, attachToRoot, component);
  }

  @NonNull
  public static RowOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_org, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowOrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowOrgBinding>inflateInternal(inflater, R.layout.row_org, null, false, component);
  }

  public static RowOrgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowOrgBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowOrgBinding)bind(component, view, R.layout.row_org);
  }
}
