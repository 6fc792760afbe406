/*
 * Splits the products stored in Utils.loginState into available ones, with no device, and assigned
 * ones, bound to a device, and shows them in one list under two section headers. Rows run as the
 * Available header at position 0, the available products, the Assigned header, then the assigned
 * products, so getAvailablePosition and getAssignedPosition turn a list position into an index in
 * either list. Tapping a product registers this device for it, asking first if another device
 * holds it, then fetches its settings, saves them with the "selected_org" token's login data in
 * LoginStore and finishes the activity.
 */
package us.pelvarex.lets4.lib.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.Utils;
import us.pelvarex.lets4.lib.adapters.ProductAdapter;
import us.pelvarex.lets4.lib.components.RxDialog;
import us.pelvarex.lets4.lib.core.BaseActivity;
import us.pelvarex.lets4.lib.core.BaseFragment;
import us.pelvarex.lets4.lib.core.LoginStore;
import us.pelvarex.lets4.lib.databinding.FragmentProductBinding;
import us.pelvarex.lets4.lib.databinding.RowProductBinding;
import us.pelvarex.lets4.lib.individual.base.IndividualBaseFragment;
import us.pelvarex.lets4.lib.models.LETSApiResponse;
import us.pelvarex.lets4.lib.models.Product;
import us.pelvarex.lets4.lib.models.ProductDescription;
import us.pelvarex.lets4.lib.models.ProductDeviceRequest;
import us.pelvarex.lets4.lib.models.TokenResponse;
import us.pelvarex.lets4.lib.networking.Api;
import us.pelvarex.lets4.lib.viewmodels.ProductModel;

public class ProductListFragment extends IndividualBaseFragment {
    protected FragmentProductBinding binding;
    protected List<Product> availableProducts = new ArrayList<>();
    protected List<Product> assignedProducts = new ArrayList<>();

    /**
     * Read when the fragment is constructed, so "products" must already be in Utils.loginState;
     * OrgListFragment puts it there just before creating this fragment.
     */
    protected List<Product> allProducts = (List) Utils.loginState.get("products");

    protected ArrayList<ProductModel> productModelArrayList;
    protected ProductAdapter productAdapter;

    public class ProductListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Two extra rows for the section headers; with 2 available and 3 assigned products the
            // count is 7.
            return availableProducts.size() + assignedProducts.size() + 2;


        }

        @Override
        public Product getItem(int position) {
            // Header positions have no product, so null is returned for them; getView only calls
            // this for non-header rows.
            if (position == getAssignedPosition() || position == getAvailablePosition())
                return null; // We are returning a section header, not a product
            else if (position > getAssignedPosition())
                return assignedProducts.get(position - (availableProducts.size() + 2)); // 2 for the two section headers before the assigned products
            else
                return availableProducts.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the id, since header rows have no product id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Assigned header
            // available header
            // product cell
            View v;

            // Headers get the section layout with a count in the title; product rows show only the
            // numeric id.
            if (position == getAvailablePosition()) {
                v = getLayoutInflater().inflate(R.layout.row_product_section, parent, false);
                TextView sectionTitle = v.findViewById(R.id.section_title);
                sectionTitle.setText("Available (" + availableProducts.size() + ")");
            }
            else if (position == getAssignedPosition()) {
                v = getLayoutInflater().inflate(R.layout.row_product_section, parent, false);
                TextView sectionTitle = v.findViewById(R.id.section_title);
                sectionTitle.setText("Assigned (" + assignedProducts.size() + ")");

            } else {
                v = getLayoutInflater().inflate(R.layout.row_text_with_progress, parent, false);
                TextView text = v.findViewById(R.id.txt_basic_row_name);
                text.setText(String.valueOf(getItem(position).getId()));
            }

            return v;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseFragment.setTag(this);


        // The device field alone decides the group; each product lands in exactly one list,
        // keeping its stored order.
        for (Product product : allProducts) {
            if (product.getDevice() == null)
                availableProducts.add(product);
            else
                assignedProducts.add(product);
        }
        // The logged total includes the two header rows.
        Timber.d("total size: " + (availableProducts.size() + assignedProducts.size() + 2));
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_product, container, false);
        // Each model shows the product's friendly name when it has text, else its id.
        productModelArrayList = productsToModel(allProducts);
        // ProductAdapter is given the two split lists rather than allProducts, matching the header
        // layout used by the position helpers.
        productAdapter = new ProductAdapter(getBaseActivity(), availableProducts, assignedProducts);

        binding.activityOrgTwoListview.setAdapter(productAdapter);
        binding.activityOrgTwoListview.setOnItemClickListener(this::onListItemClick);
        return binding.getRoot();
    }

    private ArrayList<ProductModel> productsToModel(List<Product> allProducts) {
        ArrayList<ProductModel> productArrayList = new ArrayList<>();
        for (Product p : allProducts) {
            ProductModel productModel = new ProductModel();

            // A name of only spaces counts as missing, so it falls back to the id.
            if (p.getFriendly_name() != null && !p.getFriendly_name().trim().isEmpty())
                productModel.setText(p.getFriendly_name()); // !!! This is what we want to show in the code
            else
                productModel.setText(String.valueOf(p.getId()));

            productArrayList.add(productModel);
        }
        return productArrayList;
    }

    /**
     * One past the last available row: with no available products it is 1, right after the
     * Available header.
     */
    protected int getAssignedPosition() {
        return availableProducts.size() + 1;
    }

    protected int getAvailablePosition() {
        return 0;
    }

    protected void onSub(RowProductBinding binding) {
        binding.rowProductLlProduct.setBackgroundResource(R.drawable.trans_blue_bg_outline);
        binding.rowProductBtnProduct.setTextColor(Color.WHITE);
    }

    protected void onDone(RowProductBinding binding) {
        binding.rowProductLlProduct.setBackgroundResource(R.drawable.white_outline);
        binding.rowProductBtnProduct.setTextColor(getResources().getColor(R.color.dimgrey));
    }

    //ProductClicked
    public void onListItemClick(AdapterView<?> parent, View view, int position, final long id) {
        // Header rows have no product or device, so clicks on them do nothing.
        if (position == getAssignedPosition() || position == getAvailablePosition()) {
            return; // The user clicked a header, not a product
        }
        RowProductBinding binding = DataBindingUtil.findBinding(view);
        binding.setProductList(productAdapter.getProductModel(position));

        int productId = 0;
        String productDeviceId = null;

        // Positions past the Assigned header index assignedProducts after removing the available
        // rows and both headers; with 2 available products, position 5 is assigned index 1.
        if (position > getAssignedPosition()) {
            productId = assignedProducts.get(position - (availableProducts.size() + 2)).getId();
            if (assignedProducts.get(position - (availableProducts.size() + 2)).getDevice() != null)
                productDeviceId = assignedProducts.get(position - (availableProducts.size() + 2)).getDevice().getDevice_id();
        } else {
            // Available products have no device, so productDeviceId stays null for them.
            productId = availableProducts.get(position - 1).getId();
        }

        Activity parentActivity = getActivity();
        // Set by OrgListFragment when the organization was tapped; its LETS token authorizes both
        // requests.
        TokenResponse tokenResponse = (TokenResponse) Utils.loginState.get("selected_org");
        String authToken = tokenResponse.getTokens().getLets().getToken();
        String currentDeviceId = LoginStore.getDeviceId();

        // In the filter, if the product is in use, show a dialog.
        // If the user clicks ok, continue to the next flatMap.  Else, stop processing.
        // If the product is not in use, then continue
        Single<Boolean> in_use = Single.just(true);
        // Only assigned products can be held by another device, so only they can raise the dialog;
        // a matching device id, ignoring case, continues without asking.
        if (position > getAssignedPosition()) {
            if (productDeviceId != null && !productDeviceId.equalsIgnoreCase(currentDeviceId))
                in_use = RxDialog.Companion.dialog(getContext(), "Product In Use", "This product has been registered with another device, do you want to continue anyway?", "Ok", "Cancel");
        }
        // The lambdas need an effectively final copy, because productId is assigned in two
        // branches.
        final int finalProductId = productId;
        // A false dialog answer is filtered out, so neither request runs and the chain completes,
        // still restoring the row via doFinally. Registration must succeed before settings are
        // fetched, and its response is ignored.
        sharedDisposable = in_use
                .filter(answer -> answer)
                .flatMap(answer -> Api.Service.getInstance(getContext(), authToken).registerDeviceForProduct(finalProductId, new ProductDeviceRequest(Utils.deviceName(), currentDeviceId, LoginStore.getPushToken(), "Android")).toMaybe()
                        .observeOn(AndroidSchedulers.mainThread()))
                .flatMap((LETSApiResponse ignored) -> Api.Service.getInstance(getContext(), authToken).getProductSettings(finalProductId).toMaybe()
                        .observeOn(AndroidSchedulers.mainThread()))
                .doOnSubscribe(disposable -> {
                    onSub(binding);
                })
                .doFinally(() -> {
                    onDone(binding);
                })
                .subscribe((ProductDescription response) -> {
                    // Saves the same login data as the single-product path in OrgListFragment,
                    // then closes the activity.
                    LoginStore.putProductSettings(response);
                    LoginStore.putProductId(finalProductId);
                    LoginStore.putAllTokens(tokenResponse.getTokens());
                    LoginStore.putRefreshToken(tokenResponse.getRefresh_token());
                    LoginStore.putOrgId(tokenResponse.getOrg_id());
                    LoginStore.putOrgName(tokenResponse.getOrg_name());
                    LoginStore.putOrgTypeFromResponse(tokenResponse);
                    LoginStore.putIsLoggedIn(true);
                    Timber.d("On Successful Register: " + response);
                    getActivity().finish();
                }, (e) -> {
                    // On a failed registration or settings fetch nothing is saved and the screen
                    // stays open.
                    BaseActivity.handleRxError(parentActivity, e);
                    Timber.e("On Network/Auth/Register Error");
                    Timber.e(e);

                });

    }


}
