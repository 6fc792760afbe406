/*
 * Shows the products loaded by OrgListActivity in two sections, each under a header row: products
 * with no device first, then products already assigned to a device. Tapping a product registers
 * this device for it and then fetches its settings; an assigned product first asks the user to
 * confirm. On success, LoginStore receives the settings, the product id, and the selected
 * organization's tokens, refresh token, id and name. The user is then marked as logged in.
 */
package us.pelvarex.lets4.lib.zOld;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.Utils;
import us.pelvarex.lets4.lib.components.RxDialog;
import us.pelvarex.lets4.lib.core.BaseActivity;
import us.pelvarex.lets4.lib.core.LoginStore;
import us.pelvarex.lets4.lib.models.Product;
import us.pelvarex.lets4.lib.models.ProductDeviceRequest;
import us.pelvarex.lets4.lib.models.TokenResponse;
import us.pelvarex.lets4.lib.networking.Api;

public class ProductListActivity extends ListActivity {

    private List<Product> availableProducts = new ArrayList<>();
    private List<Product> assignedProducts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.setTag(this);
        // Splits the products by whether a device is set; within each section they keep the order
        // of the stored list.
        for (Product p : (List<Product>) Utils.loginState.get("products")) {
            if (p.getDevice() == null) {
                availableProducts.add(p);
            } else {
                assignedProducts.add(p);
            }
        }
        setContentView(R.layout.list_basic);
        ListAdapter adapter = new ProductListAdapter();
        int count = availableProducts.size() + assignedProducts.size();
        Timber.d("total size: " + (count + 2));
        this.setListAdapter(adapter);
    }

    /**
     * Position 0 is always the "Available" header.
     */
    int getAvailablePosition() {
        return 0;
    }

    /**
     * The "Assigned" header comes right after the available rows; with 2 available products it
     * sits at position 3.
     */
    int getAssignedPosition() {
        return this.availableProducts.size() + 1;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        // Taps on header rows are ignored.
        if (position == getAssignedPosition() || position == getAvailablePosition()) return;

        Product currProd = null;
        // With 2 available products, positions 1 and 2 are available rows, so position 2 maps to
        // available index 1. Position 5 maps to assigned index 5 - (2 + 2) = 1.
        if (position > getAssignedPosition()) {
            currProd = assignedProducts.get(position - (availableProducts.size() + 2));
        } else {
            currProd = availableProducts.get(position - 1);
        }
        final int productId = currProd.getId();

        final TokenResponse selectedOrg = (TokenResponse) Utils.loginState.get("selected_org");
        final String idToken = selectedOrg.getTokens().getLets().getToken();

        final String manufacturer = android.os.Build.MANUFACTURER;
        final String model = android.os.Build.MODEL;
        final String device_name = manufacturer + " " + model;
        // The UUID saved with the account is sent as the device serial, as in OrgListActivity.
        final String device_serial = AccountUtils.getDeviceId(this);
        final String name = null;
        final String device_type = "Android";

        // An unassigned product needs no confirmation, so the chain starts with true.
        Single<Boolean> confirm = Single.just(true);

        //If product is already assigned, we need to ask user if ok...
        if (position > getAssignedPosition()) {
            // For an assigned product, the dialog's answer replaces the fixed true.
            confirm = RxDialog.Companion.dialog(this,
                    "Product In Use",
                    "This product has been registered with another device, do you want to continue anyway?",
                    "Ok", "Cancel");
        }

        // filter turns the Single into a Maybe that completes empty when the answer is false, so
        // no request is sent and neither callback runs. The API Singles are converted with toMaybe
        // to fit the chain. Settings are fetched only after registration succeeds.
        confirm
                .filter(ok -> ok)
                .flatMap(ok -> Api.Service.getInstance(this, idToken).registerDeviceForProduct(productId, new ProductDeviceRequest(device_name, device_serial, name, device_type)).toMaybe()
                    .observeOn(AndroidSchedulers.mainThread())
                )
                .flatMap(response -> Api.Service.getInstance(this, idToken).getProductSettings(productId).toMaybe()
                        .observeOn(AndroidSchedulers.mainThread())
                )
                .doOnSubscribe(d -> BaseActivity.showLoader(this, R.id.basic_row_progress))
                .doFinally(() -> BaseActivity.hideLoader(this, R.id.basic_row_progress))
                .subscribe(productSettingsResponse -> {
                            // These values are written only after both requests succeed; none of
                            // them is written if either request fails.
                            LoginStore.putProductSettings(productSettingsResponse);
                            LoginStore.putProductId(productId);
                            LoginStore.putAllTokens(selectedOrg.getTokens());
                            LoginStore.putRefreshToken(selectedOrg.getRefresh_token());
                            LoginStore.putOrgId(selectedOrg.getOrg_id());
                            LoginStore.putOrgName(selectedOrg.getOrg_name());
                            LoginStore.putIsLoggedIn(true);
                            Timber.d("On Successful Register: " + productSettingsResponse);
                        },
                        e -> {
                            BaseActivity.handleRxError(this, e);
                            Timber.e("On Network/Auth/Register Error");
                            Timber.e(e);
                        });
    }

    public class ProductListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Two extra rows hold the headers; for example, 2 available and 3 assigned products
            // give 7 rows.
            return availableProducts.size() + assignedProducts.size() + 2;
        }

        @Override
        public Product getItem(int position) {
            // Header positions have no product, so they return null.
            if (position == getAssignedPosition() || position == getAvailablePosition()) return null;

            if (position > getAssignedPosition()) {
                return assignedProducts.get(position - (availableProducts.size() + 2));
            }
            return availableProducts.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new view is inflated on every call because header rows and product rows use
            // different layouts, so a recycled view could be the wrong kind.
            if (position == getAvailablePosition()) {
                convertView = getLayoutInflater().inflate(R.layout.row_product_section, parent, false);
                TextView section = convertView.findViewById(R.id.section_title);
                section.setText("Available (" + availableProducts.size() + ")");
            } else if (position == getAssignedPosition()) {
                convertView = getLayoutInflater().inflate(R.layout.row_product_section, parent, false);
                TextView section = convertView.findViewById(R.id.section_title);
                section.setText("Assigned (" + assignedProducts.size() + ")");
            } else {
                convertView = getLayoutInflater().inflate(R.layout.row_text_with_progress, parent, false);
                TextView name = convertView.findViewById(R.id.txt_basic_row_name);
                // Product rows show the product id as their text.
                name.setText(String.valueOf(getItem(position).getId()));
            }
            return convertView;
        }
    }
}
