/*
 * Lists the organizations from the login tokens held in Utils.loginState and, when one is tapped,
 * finishes sign-in for it. The tapped row's token is stored as "selected_org", and its LETS token
 * authorizes each request. Builds whose app id matches COVER_TEAM register the device with the app
 * and log in at once. Other builds fetch the user's products of the configured type, then register
 * the device for a single product, hand several to ProductListFragment, or report that there are
 * none. Each request highlights the tapped row through onSub and restores it through onDone.
 */
package us.pelvarex.lets4.lib.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.Utils;
import us.pelvarex.lets4.lib.adapters.OrgAdapter;
import us.pelvarex.lets4.lib.components.RxDialog;
import us.pelvarex.lets4.lib.core.APP_TYPE;
import us.pelvarex.lets4.lib.core.BaseActivity;
import us.pelvarex.lets4.lib.core.BaseFragment;
import us.pelvarex.lets4.lib.core.LoginStore;
import us.pelvarex.lets4.lib.databinding.FragmentOrgBinding;
import us.pelvarex.lets4.lib.databinding.RowOrgBinding;
import us.pelvarex.lets4.lib.individual.base.IndividualBaseFragment;
import us.pelvarex.lets4.lib.models.DeviceRegisterRequest;
import us.pelvarex.lets4.lib.models.Product;
import us.pelvarex.lets4.lib.models.ProductDescription;
import us.pelvarex.lets4.lib.models.ProductDeviceRequest;
import us.pelvarex.lets4.lib.models.TokenResponse;
import us.pelvarex.lets4.lib.networking.Api;
import us.pelvarex.lets4.lib.viewmodels.OrgModel;

public class OrgListFragment extends IndividualBaseFragment {

    protected FragmentOrgBinding binding;
    private OrgAdapter orgAdapter;
    protected ArrayList<OrgModel> orgModelArrayList;
    /**
     * Read once when the fragment object is created, so the "tokens" list must already be in
     * Utils.loginState by then; its order sets the row order, and a clicked row's position indexes
     * back into it.
     */
    protected List<TokenResponse> tokens = (List) Utils.loginState.get("tokens");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseFragment.setTag(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_org, container, false);

        // One model per token, in the same order, so a list position is also an index into tokens.
        orgModelArrayList = tokensToModels(tokens);
        orgAdapter = new OrgAdapter(getBaseActivity(), orgModelArrayList);


        binding.activityOrgOneListview.setAdapter(orgAdapter);
        binding.activityOrgOneListview.setOnItemClickListener(this::onListItemClick);
        return binding.getRoot();
    }

    /**
     * Copies only the organization name of each token; an empty token list gives an empty list and
     * no rows.
     */
    private ArrayList<OrgModel> tokensToModels(List<TokenResponse> tokens) {
        ArrayList<OrgModel> orgs = new ArrayList<>();
        for (TokenResponse token : tokens) {
            OrgModel orgModel = new OrgModel();
            orgModel.setName(token.getOrg_name());
            orgs.add(orgModel);
        }
        return orgs;
    }

    /**
     * Marks the row as busy with a blue outline and white text while a request is under way.
     */
    protected void onSub(RowOrgBinding binding) {
        binding.rowOrgOneLlOrg.setBackgroundResource(R.drawable.trans_blue_bg_outline);
        binding.rowOrgBtnOrg.setTextColor(Color.WHITE);
    }

    /**
     * Puts the row back to its idle white outline and grey text; called from doFinally, so it runs
     * on success, on error or on disposal.
     */
    protected void onDone(RowOrgBinding binding) {
        binding.rowOrgOneLlOrg.setBackgroundResource(R.drawable.white_outline);
        binding.rowOrgBtnOrg.setTextColor(getResources().getColor(R.color.dimgrey));
    }

    public void onListItemClick(AdapterView<?> parent, View view, int position, final long id) {
        RowOrgBinding binding = DataBindingUtil.findBinding(view);
        binding.setOrgList(orgModelArrayList.get(position));
        // The chosen token is shared through Utils.loginState; ProductListFragment reads it back
        // under this key to authorize its own requests.
        Utils.loginState.put("selected_org", tokens.get(position));

        Activity parentActivity = getActivity();
        String authToken = ((TokenResponse) Utils.loginState.get("selected_org")).getTokens().getLets().getToken();

        // Both ids come from string resources and must parse as integers, or Integer.valueOf
        // throws NumberFormatException before any request starts.
        int productTypeId = Integer.valueOf(getString(R.string.product_type_id));
        int currentOrgAppId = Integer.valueOf(getString(R.string.app_id));
        final TokenResponse token = tokens.get(position);
        // The app id, not the product type, picks the branch: only a COVER_TEAM build skips
        // products and registers the device against the app itself.
        if (currentOrgAppId == APP_TYPE.COVER_TEAM.val()) {
            String deviceID = LoginStore.getDeviceId();
            // Sends the device name, stored device id, app id and push token; results are observed
            // on the main thread because the handlers below touch views and finish the activity.
            sharedDisposable = Api.Service.getInstance(getContext(), authToken).registerDevice(new DeviceRegisterRequest(Utils.deviceName(), deviceID, currentOrgAppId, LoginStore.getPushToken(), "Android"))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    onSub(binding);
                })
                .doFinally(() -> {
                    onDone(binding);
                })
                .subscribe(t -> {
                    Timber.d("Registered device with app");
                    // Unlike the product path, only the LETS token is stored here rather than the
                    // whole token set, and no product settings or org type are saved.
                    LoginStore.putLETSToken(token.getTokens().getLets());
                    LoginStore.putRefreshToken(token.getRefresh_token());
                    LoginStore.putOrgId(token.getOrg_id());
                    LoginStore.putOrgName(token.getOrg_name());
                    LoginStore.putIsLoggedIn(true);
                    // Closing the activity ends the login flow once the login state is saved.
                    getActivity().finish();
                }, (e) -> {
                    // Errors go to the activity's shared handler; nothing is saved and the
                    // activity stays open.
                    BaseActivity.handleRxError(parentActivity, e);
                    Timber.d("Error Thread ID: " + Thread.currentThread().getId());
                });
        } else {
            // Other apps fetch the user's products of this type, and the number returned picks the
            // next step.
            sharedDisposable = Api.Service.getInstance(getContext(), authToken).getProductsForUser(productTypeId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        onSub(binding);
                    })
                    .doFinally(() -> {
                        onDone(binding);
                    })
                    .subscribe((List<Product> products) -> {
                        if (products.size() == 1) {

                            // With exactly one product there is nothing to choose from, so the
                            // device is registered for it directly.
                            final int productId = products.get(0).getId();
                            String productDeviceId = null;
                            if (products.get(0).getDevice() != null)
                                productDeviceId = products.get(0).getDevice().getDevice_id();
                            String currentDeviceId = LoginStore.getDeviceId();
                            // In the filter, if the product is in use, show a dialog.
                            // If the user clicks ok, continue to the next flatMap.  Else, stop processing.
                            // If the product is not in use, then continue
                            Single<Boolean> in_use = Single.just(true);
                            // A product bound to a different device id, compared without regard to
                            // case, asks the user first; with no device or this same device,
                            // Single.just(true) goes on without a dialog. A false answer is
                            // dropped by the filter below, so neither request runs and the chain
                            // simply completes.
                            if (productDeviceId != null && !productDeviceId.equalsIgnoreCase(currentDeviceId))
                                in_use = RxDialog.Companion.dialog(getContext(), "Product In Use", "This product has been registered with another device, do you want to continue anyway?", "Ok", "Cancel");
                            // Kept with the view's disposables, so leaving the screen ends the chain.
                            getV1Disposable().add(in_use
                                    .filter(answer -> answer)
                                    .flatMap(answer -> Api.Service.getInstance(getContext(), authToken).registerDeviceForProduct(productId, new ProductDeviceRequest(Utils.deviceName(), currentDeviceId, LoginStore.getPushToken(), "Android")).toMaybe()
                                            .observeOn(AndroidSchedulers.mainThread()))
                                    .flatMap((Object ignored) -> Api.Service.getInstance(getContext(), authToken).getProductSettings(productId).toMaybe()
                                            .observeOn(AndroidSchedulers.mainThread()))
                                    .doOnSubscribe(disposable -> {
                                        // The row is highlighted again for the
                                        // register-and-settings requests; doFinally restores it
                                        // even when the user cancels, because the filtered chain
                                        // then completes empty.
                                        onSub(binding);
                                    })
                                    .doFinally(() -> {
                                        onDone(binding);
                                    })
                                    .subscribe((ProductDescription response) -> {
                                        // Saves the product settings, product id, full token set,
                                        // refresh token, org id, name and type, then marks the
                                        // user logged in before the activity closes.
                                        LoginStore.putProductSettings(response);
                                        LoginStore.putProductId(productId);
                                        LoginStore.putAllTokens(token.getTokens());
                                        LoginStore.putRefreshToken(token.getRefresh_token());
                                        LoginStore.putOrgId(token.getOrg_id());
                                        LoginStore.putOrgName(token.getOrg_name());
                                        LoginStore.putOrgTypeFromResponse(token);
                                        LoginStore.putIsLoggedIn(true);
                                        Timber.d("On Successful Register: " + response);
                                        getActivity().finish();
                                    }, (e) -> {
                                        BaseActivity.handleRxError(parentActivity, e);
                                        Timber.e("On Network/Auth/Register Error");
                                        Timber.e(e);

                                    }));
                        } else if (products.size() > 1) {
                            // Stored before ProductListFragment is constructed, because that
                            // fragment reads "products" in a field initializer when it is created.
                            Utils.loginState.put("products", products);
                            Timber.d("got products list: " + products.size());
                            BaseActivity.open(new ProductListFragment(), getFragmentManager());

                        } else {
                            Timber.d("No products found");
                            // An empty list means the user has no access to this product; only a
                            // dialog is shown and the user stays on this screen.
                            BaseActivity.showOkDialog(getActivity(), "No Products Found", "You have not been assigned access to this product");
                        }
                    }, (e) -> {
                        // Covers failure of the product fetch itself, before any registration is
                        // attempted.
                        BaseActivity.handleRxError(parentActivity, e);
                        Timber.d("Error Thread ID: " + Thread.currentThread().getId());

                    });
        }


    }


}
