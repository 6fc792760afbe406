/*
 * Turns layout resource ids and view tags into the binding classes for six data-bound layouts.
 * getDataBinder maps a resource id to a private constant through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then requires the root view's tag to equal "layout/<name>_0" before building the binding.
 * getLayoutId maps a tag back to its resource id, and convertBrIdToString maps a BR id to its
 * property name. collectDependencies adds the base-adapters mapper.
 */
package us.pelvarex.lets4.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.pelvarex.lets4.lib.databinding.ActivityLoginBindingImpl;
import us.pelvarex.lets4.lib.databinding.FragmentOrgBindingImpl;
import us.pelvarex.lets4.lib.databinding.FragmentProductBindingImpl;
import us.pelvarex.lets4.lib.databinding.GenericEmptyViewBindingImpl;
import us.pelvarex.lets4.lib.databinding.RowOrgBindingImpl;
import us.pelvarex.lets4.lib.databinding.RowProductBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of these six.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_FRAGMENTORG = 2;

  private static final int LAYOUT_FRAGMENTPRODUCT = 3;

  private static final int LAYOUT_GENERICEMPTYVIEW = 4;

  private static final int LAYOUT_ROWORG = 5;

  private static final int LAYOUT_ROWPRODUCT = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_org, LAYOUT_FRAGMENTORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product, LAYOUT_FRAGMENTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generic_empty_view, LAYOUT_GENERICEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_org, LAYOUT_ROWORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_product, LAYOUT_ROWPRODUCT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // Only the "_0" tag is accepted; any other tag on this layout throws
          // IllegalArgumentException.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORG: {
          if ("layout/fragment_org_0".equals(tag)) {
            return new FragmentOrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_org is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCT: {
          if ("layout/fragment_product_0".equals(tag)) {
            return new FragmentProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product is invalid. Received: " + tag);
        }
        case  LAYOUT_GENERICEMPTYVIEW: {
          if ("layout/generic_empty_view_0".equals(tag)) {
            return new GenericEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for generic_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWORG: {
          if ("layout/row_org_0".equals(tag)) {
            return new RowOrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_org is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPRODUCT: {
          if ("layout/row_product_0".equals(tag)) {
            return new RowProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_product is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Null or empty views give null. The switch has no cases, so for a known layout the only effect
   * is throwing when the first view has no tag; otherwise it returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * A null or unknown tag gives 0; "layout/row_org_0" gives R.layout.row_org.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids outside 0 to 7 give null, since SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the one dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors the BR constants one for one; a property added to BR needs the same id here.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "email");
      sKeys.put(2, "name");
      sKeys.put(3, "orgList");
      sKeys.put(4, "password");
      sKeys.put(5, "productList");
      sKeys.put(6, "text");
      sKeys.put(7, "userdata");
    }
  }

  /**
   * These tags must match the strings checked in getDataBinder, or a layout found by tag would
   * fail there.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/fragment_org_0", R.layout.fragment_org);
      sKeys.put("layout/fragment_product_0", R.layout.fragment_product);
      sKeys.put("layout/generic_empty_view_0", R.layout.generic_empty_view);
      sKeys.put("layout/row_org_0", R.layout.row_org);
      sKeys.put("layout/row_product_0", R.layout.row_product);
    }
  }
}
