/*
 * Typed binding for the row_product layout. It exposes the row's TextView and root LinearLayout
 * and holds one bindable ProductModel. The setter is abstract here; the concrete subclass stores
 * the model, watches it for changes, and schedules rebinds, while getProductList only returns the
 * stored reference. Each inflate and bind overload ends in ViewDataBinding with
 * R.layout.row_product, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import us.pelvarex.lets4.lib.viewmodels.ProductModel;

public abstract class RowProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView rowProductBtnProduct;

  @NonNull
  public final LinearLayout rowProductLlProduct;

  @Bindable
  protected ProductModel mProductList;

  protected RowProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rowProductBtnProduct, LinearLayout rowProductLlProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowProductBtnProduct = rowProductBtnProduct;
    this.rowProductLlProduct = rowProductLlProduct;
  }

  /**
   * The shown implementation stores the model, subscribes to its change events in slot 0, and
   * schedules a rebind.
   */
  public abstract void setProductList(@Nullable ProductModel productList);

  @Nullable
  public ProductModel getProductList() {
    return mProductList;
  }

  @NonNull
  public static RowProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_product, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the row receives layout params from root but is not added to it.
    return ViewDataBinding.<RowProductBinding>inflateInternal(inflater, R.layout.row_product, root, attachToRoot, component);
  }

  @NonNull
  public static RowProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_product, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowProductBinding>inflateInternal(inflater, R.layout.row_product, null, false, component);
  }

  public static RowProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The id R.layout.row_product tells the base class which binding class to create for view.
    return (RowProductBinding)bind(component, view, R.layout.row_product);
  }
}
