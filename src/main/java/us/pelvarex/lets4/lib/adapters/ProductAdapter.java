package us.pelvarex.lets4.lib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.databinding.RowProductBinding;
import us.pelvarex.lets4.lib.models.Product;
import us.pelvarex.lets4.lib.viewmodels.ProductModel;

/**
 * Lays out two sections: row 0 is the "Available" header, then the available products, then the
 * "Assigned" header, then the assigned products.
 */
public class ProductAdapter extends BaseAdapter {

  private final String TAG = ProductAdapter.class.getSimpleName();
  private final Logger log = Logger.getLogger(ProductAdapter.class.getName());
  private ArrayList<ProductModel> listProduct = new ArrayList<ProductModel>();
  private Context context;
  private LayoutInflater inflater;
  private List<Product> availableProducts;
  private List<Product> assignedProducts;

  public ProductAdapter(Context context, ArrayList<ProductModel> listProduct) {
    this.context = context;
    this.listProduct = listProduct;
  }

  /**
   * Only this constructor sets the two lists that getCount, getItem and getView read.
   */
  public ProductAdapter(Context context, List<Product> available, List<Product> assigned) {
    this.context = context;
    this.availableProducts = available;
    this.assignedProducts = assigned;
  }

  @Override public int getCount() {
    // The two extra rows are the section headers. For example, 3 available and 2 assigned give 7
    // rows.
    return availableProducts.size() + assignedProducts.size() + 2;
  }

  @Override public Product getItem(int i) {
    // Section header rows have no product
    if (i == getAssignedPosition()) {
      return null;
    }
    if (i == getAvailablePosition()) {
      return null;
    }
    // Assigned items start two rows after the last available item. For example, with 3 available,
    // row 5 maps to assigned index 0.
    if (i > getAssignedPosition()) {
      return assignedProducts.get(i - (availableProducts.size() + 2));
    }
    // Rows 1 to availableProducts.size() map to available index i - 1.
    return availableProducts.get(i - 1);
  }

  @Override public long getItemId(int i) {
    return 0;
  }

  /**
   * The header directly follows the last available row, so with no available products it is row 1.
   */
  private int getAssignedPosition() {
    return availableProducts.size() + 1;
  }

  private int getAvailablePosition() {
    return 0;
  }

  /**
   * Each call inflates a new view; convertView is not reused.
   */
  @Override public View getView(int i, View convertView, ViewGroup parent) {
    if (inflater == null)
      inflater =
          (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View rootView;
    if (i == getAvailablePosition()) {
      rootView = inflater.inflate(R.layout.row_product_section, parent, false);
      ((TextView) rootView.findViewById(R.id.section_title)).setText(
          "Available (" + availableProducts.size() + ")");
    } else if (i == getAssignedPosition()) {
      rootView = inflater.inflate(R.layout.row_product_section, parent, false);
      final View section = rootView.findViewById(R.id.section_ll);
      // 18 px of top padding separates the second header from the available rows above it.
      section.setPadding(0, 18, 0, 0);
      ((TextView) rootView.findViewById(R.id.section_title)).setText(
          "Assigned (" + assignedProducts.size() + ")");
    } else {
      final RowProductBinding mRowBinding =
          DataBindingUtil.inflate(inflater, R.layout.row_product, parent, false);
      mRowBinding.setProductList(getProductModel(i));
      rootView = mRowBinding.getRoot();
    }

    return rootView;
  }

  /**
   * Uses the product id as the label when the friendly name is null or blank. It must not be
   * called for a header position, where getItem returns null.
   */
  public ProductModel getProductModel(int position) {
    ProductModel productModel = new ProductModel();
    if (getItem(position).getFriendly_name() == null || getItem(position).getFriendly_name()
        .trim()
        .isEmpty()) {
      productModel.setText(String.valueOf(getItem(position).getId()));
    } else {
      productModel.setText(getItem(position).getFriendly_name());
    }

    return productModel;
  }
}
