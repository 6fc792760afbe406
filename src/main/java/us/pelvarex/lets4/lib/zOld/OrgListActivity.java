/*
 * Lists the organizations from the token list that LoginActivity stored in Utils.loginState under
 * "tokens". Tapping one stores that entry as "selected_org" and uses its token for the next API
 * call. For the cover-team app id the call registers this device. For any other app id it loads
 * the user's products for the configured product type, stores them as "products" and opens
 * ProductListActivity. A row progress view is shown while the request runs and hidden when it
 * ends.
 */
package us.pelvarex.lets4.lib.zOld;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import timber.log.Timber;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.Utils;
import us.pelvarex.lets4.lib.core.APP_TYPE;
import us.pelvarex.lets4.lib.core.BaseActivity;
import us.pelvarex.lets4.lib.models.DeviceRegisterRequest;
import us.pelvarex.lets4.lib.models.TokenResponse;
import us.pelvarex.lets4.lib.networking.Api;

public class OrgListActivity extends ListActivity {

    /**
     * Read when the activity object is created, so the login step must have put the list in the
     * shared map before this activity starts.
     */
    private List<TokenResponse> tokens = (List<TokenResponse>) Utils.loginState.get("tokens");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.setTag(this);
        setContentView(R.layout.list_basic);
        ListAdapter adapter = new TextListAdapter();
        this.setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        TokenResponse response = tokens.get(position);
        Utils.loginState.put("selected_org", response);
        v.findViewById(R.id.basic_row_progress);
        // The token is read back from the map entry just written, so it belongs to the tapped
        // organization.
        String idToken = ((TokenResponse) Utils.loginState.get("selected_org")).getTokens().getLets().getToken();

        // Both ids come from string resources and are parsed as integers; a non-numeric value
        // throws NumberFormatException.
        final int productType = Integer.valueOf(getString(R.string.product_type_id));
        final int appId = Integer.valueOf(getString(R.string.app_id));
        // if app = cover team, post device id.
        if (appId == APP_TYPE.COVER_TEAM.val()) {
            String manufacturer = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
            String device_model = manufacturer + " " + model;
            // The device id is the UUID saved with the account, so an account must exist.
            final String device_id = AccountUtils.getDeviceId(this);
            final String device_type = "Android";
            // Sends the manufacturer and model joined by a space, the account's UUID, the app id
            // and a null name. This branch opens no other screen.
            Api.Service.getInstance(this, idToken).registerDevice(new DeviceRegisterRequest(device_model, device_id, appId, null, device_type))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> BaseActivity.showLoader(this, R.id.basic_row_progress))
                    .doFinally(() -> BaseActivity.hideLoader(this, R.id.basic_row_progress))
                    .subscribe(
                            resp -> Timber.d("Registered device with app"),
                            e -> {
                                BaseActivity.handleRxError(this, e);
                                Timber.d("Error Thread ID: " + Thread.currentThread().getId());
                            }
                    );
        } else {
            Api.Service.getInstance(this, idToken).getProductsForUser(productType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> BaseActivity.showLoader(this, R.id.basic_row_progress))
                    .doFinally(() -> BaseActivity.hideLoader(this, R.id.basic_row_progress))
                    .subscribe(productsList -> {
                                // The product list stays in the shared map, where
                                // ProductListActivity reads it in its onCreate.
                                Utils.loginState.put("products", productsList);
                                Timber.d("got products list: " + productsList.size());
                                Intent intent = new Intent(getApplicationContext(), ProductListActivity.class);
                                startActivity(intent);
                            },
                            e -> {
                                BaseActivity.handleRxError(this, e);
                                Timber.d("Error Thread ID: " + Thread.currentThread().getId());
                            });
        }
    }

    public class TextListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tokens.size();
        }

        @Override
        public TokenResponse getItem(int position) {
            return tokens.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The org id serves as the row id.
            return tokens.get(position).getOrg_id();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused because every row here has the same layout.
            convertView = (convertView == null) ? getLayoutInflater().inflate(R.layout.row_text_with_progress, parent, false) : convertView;
            TextView name = convertView.findViewById(R.id.txt_basic_row_name);
            name.setText(getItem(position).getOrg_name());
            return convertView;
        }
    }
}
