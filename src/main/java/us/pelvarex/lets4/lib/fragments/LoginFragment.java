/*
 * Runs the sign-in screen. It shows the login form, the version text and the links, then turns a
 * successful credentials check into a signed-in state by choosing an organization and a product
 * and registering this device. login sends the email and password, and processLoginResponse
 * branches on how many organization token sets come back and on the configured app id.
 * checkPendingInstalls asks every organization for a pending install and keeps the latest one;
 * that result decides whether the device is registered for that product at once or the user picks
 * from a list screen. Each path either stores tokens and org data through LoginStore and finishes
 * the activity, or re-enables the sign-in button and hides the loader that login showed.
 */
package us.pelvarex.lets4.lib.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import timber.log.Timber;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.Utils;
import us.pelvarex.lets4.lib.components.RxDialog;
import us.pelvarex.lets4.lib.core.APP_TYPE;
import us.pelvarex.lets4.lib.core.BaseActivity;
import us.pelvarex.lets4.lib.core.BaseFragment;
import us.pelvarex.lets4.lib.core.Constants;
import us.pelvarex.lets4.lib.core.LoginStore;
import us.pelvarex.lets4.lib.core.PROFILE_TYPE;
import us.pelvarex.lets4.lib.databinding.ActivityLoginBinding;
import us.pelvarex.lets4.lib.datetime.LetsDate;
import us.pelvarex.lets4.lib.models.DeviceRegisterRequest;
import us.pelvarex.lets4.lib.models.LoginRequest;
import us.pelvarex.lets4.lib.models.PendingAppInstall;
import us.pelvarex.lets4.lib.models.ProductDeviceRequest;
import us.pelvarex.lets4.lib.models.TokenResponse;
import us.pelvarex.lets4.lib.networking.Api;
import us.pelvarex.lets4.lib.viewmodels.UserLogin;

/**
 * Network subscriptions are kept in sharedDisposable, inherited from BaseFragment. Each later step
 * replaces that field with its own subscription.
 */
public class LoginFragment extends BaseFragment {
    /**
     * Set in onCreateView. login and processLoginResponse read the form fields from it, so they
     * assume the view has been created.
     */
    private ActivityLoginBinding binding;
    // Sentinel meaning "no pending install"; its start time is older than any real one
    private static PendingAppInstall nullPending = new PendingAppInstall(0, 0, 0, 0, 0, "1000-01-01 00:00:00");

    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public LoginFragment() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens, so the email and
        // password fields stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        binding = DataBindingUtil.inflate(inflater, R.layout.activity_login, container, false);

        UserLogin userLogin = new UserLogin();
        // The form gets a fresh UserLogin only for the default profile type; for any other type no
        // user data is bound.
        if (LoginStore.getProfileType() == PROFILE_TYPE.DEFAULT.val()) {
            binding.setUserdata(userLogin);
        }
        binding.signInBtn.setOnClickListener(this::login);

        View view = binding.getRoot();
        Timber.e("Checking for username: " + LoginStore.getUsername());
        // Five taps on the logo within three seconds open the server chooser
        binding.loginLetsLogo.setOnTouchListener(new View.OnTouchListener() {
            private int mCounter = 0;
            private Handler mHandler = new Handler();
            private Runnable mResetCounter = new Runnable() {
                @Override
                public void run() {
                    mCounter = 0;
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN counts, so the move and up events of the same tap do not add to
                // the count.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }

                // The reset timer starts only on the first tap of a run, so the three-second
                // window counts from that tap. Taps at 0, 1, 2, 2.5 and 2.8 seconds open the
                // dialog. If the fifth tap comes at 3.2 seconds, the counter was already zeroed at
                // 3 seconds and that tap starts a new run as count 1.
                if (mCounter == 0) {
                    mHandler.postDelayed(mResetCounter, 3000);
                }
                mCounter++;
                if (mCounter == 5) {
                    // Cancelling the pending reset stops it from firing during the next run and
                    // zeroing a count already in progress.
                    mHandler.removeCallbacks(mResetCounter);
                    mCounter = 0;
                    showChooseServerDialog();
                }
                // Returning false leaves the event unconsumed, so the logo's other touch handling
                // still gets it.
                return false;
            }
        });
        binding.appName.setText(R.string.app_name);
        // The label reads the installed package's own versionName and versionCode. A fixed
        // fallback label is shown only if the package lookup throws.
        try {
            PackageInfo packageInfo = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            binding.appVersion.setText("Version " + versionName + " (" + versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            binding.appVersion.setText("Version 1.0 (1)");
        }
        binding.activityAutBtnSupport.setOnClickListener(view1 -> openUrl(R.string.support_url));
        binding.activityAutBtnPrivacy.setOnClickListener(view1 -> openUrl(R.string.privacy_url));
        binding.activityAutBtnTerms.setOnClickListener(view1 -> openUrl(R.string.terms_url));
        // The forgot-password address is built from Constants.websiteUrl(), so it follows whatever
        // base that returns.
        binding.forgotPassword.setOnClickListener(view1 -> openUrl(Constants.websiteUrl() + "/forgot"));
        binding.signUpAccount.setOnClickListener(view1 -> openUrl("https://www.company.example"));
        // The icon is looked up by name in the running package's resources. Each app package that
        // ships a drawable with that name shows its own icon, and the lookup needs that drawable
        // to exist.
        binding.appIcon.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("ic_survey_icon", "drawable", getContext().getPackageName()), null));
        return view;
    }

    /**
     * Resolves the string resource to a URL and opens it with ACTION_VIEW. If no installed app
     * handles the intent, startActivity throws ActivityNotFoundException and a dialog is shown
     * instead of crashing.
     */
    public void openUrl(int url_id) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(getResources().getString(url_id)));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            BaseActivity.showOkDialog(getActivity(), "Unable To Open", "You do not have any apps that can open websites. Please email support@company.example or visit https://www.company.example");
        }
    }

    /**
     * Does the same as the resource-id overload, but takes a literal URL string.
     */
    public void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            BaseActivity.showOkDialog(getActivity(), "Unable To Open", "You do not have any apps that can open websites. Please email support@company.example or visit https://www.company.example");
        }
    }

    /**
     * Queries every organization in parallel with its own LETS token and folds the results into
     * the single install with the latest start time. An empty list, or one where every request
     * fails, yields nullPending.
     */
    public Single<PendingAppInstall> checkPendingInstalls(List<TokenResponse> responseList) {
        return Observable.fromIterable(responseList)
                .flatMapSingle(org -> Api.Service.getInstance(getContext(), org.getTokens().getLets().getToken())
                        .getPendingAppInstall(Integer.valueOf(getString(R.string.product_type_id)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturnItem(nullPending))
                .reduce(nullPending, (pending1, pending2) -> {
                    // The fold keeps the later of the two start times. isAfter is strict, so on a
                    // tie the item already held wins. Example: with the seed and results A, an
                    // error, and B, where B starts later than A, the seed gives way to A, the
                    // sentinel does not replace A, and B replaces A.
                    LetsDate currentDate = new LetsDate(pending1.getStart_time());
                    LetsDate candidateDate = new LetsDate(pending2.getStart_time());

                    if (candidateDate.toUtcDateTime().isAfter(currentDate.toUtcDateTime())) {
                        return pending2;
                    } else {
                        return pending1;
                    }
                });
    }

    /**
     * Preselects the stored environment index. The callback saves the chosen index, but only
     * indices 0 to 3 are written; any other index leaves the stored value unchanged. Returning
     * true accepts the selection.
     */
    public void showChooseServerDialog() {
        new MaterialDialog.Builder(getContext())
                .title("Choose Server")
                .items(R.array.servers)
                .itemsCallbackSingleChoice(LoginStore.getServerEnvironment(), (dialog, itemView, which, text) -> {
                    if (which >= 0 && which <= 3) {
                        LoginStore.putServerEnvironment(which);
                    }
                    return true;
                })
                .positiveText("Choose")
                .show();

    }

    /**
     * Starts sign-in. The button that was tapped is passed through every later step, and each
     * terminal path re-enables it.
     */
    public void login(View view) {
        // Disabling the button blocks a second submission while the request is in flight.
        view.setEnabled(false);
        String email = binding.userEmail.getText().toString();
        String pass = binding.userPass.getText().toString();
        // Crash reports are tagged with the typed email before the request is sent.
        FirebaseCrashlytics.getInstance().setUserId(email);
        // The loader is shown on subscribe. If the subscription is disposed before it finishes,
        // doOnDispose restores the button and hides the loader. On success the loader stays
        // visible until processLoginResponse reaches an end state.
        sharedDisposable =
                Api.Service.getInstance(getContext()).login(new LoginRequest(email, pass))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose(() -> {
                            view.setEnabled(true);
                            BaseActivity.hideDisposableLoader(getBaseActivity());
                        })
                        .doOnSubscribe(getBaseActivity()::showDisposableLoader)
                        .subscribe(responses -> processLoginResponse(view, email, pass, responses), error -> {
                            view.setEnabled(true);
                            BaseActivity.hideDisposableLoader(getBaseActivity());
                            BaseActivity.handleRxError(getBaseActivity(), error);
                        });
    }

    /**
     * Branches on the number of organization token sets. Zero shows a dialog. More than one checks
     * for a pending install across all orgs, or else opens the org list. Exactly one either
     * registers with the app or goes through the pending-install and product steps.
     */
    private void processLoginResponse(View view, String email, String pass, List<TokenResponse> responses) {
        if (responses.size() != 1) {
            if (responses.size() > 1) { // we have 2 or more
                // The loader and the disabled button are kept through this whole chain. Each
                // outcome below restores them itself.
                checkPendingInstalls(responses)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pending -> {
                            // A result counts as a real pending install only when its start time
                            // string differs from the sentinel's.
                            if (!pending.getStart_time().equals(nullPending.getStart_time())) {
                                // The credentials are stored through LoginStore before
                                // registration starts.
                                LoginStore.putAccount(email, pass);
                                int apiProductId = pending.getProduct_id();
                                String deviceId = LoginStore.getDeviceId();

                                // Picks the organization whose org id matches the pending install.
                                // The fold returns the last match, or the first response if none
                                // match. fromIterable is synchronous, so blockingGet returns at
                                // once.
                                TokenResponse org = Observable.fromIterable(responses).reduce(responses.get(0), (org1, org2) -> {
                                    if (org2.getOrg_id() == pending.getOrg_id()) {
                                        return org2;

                                    } else {
                                        return org1;
                                    }
                                }).blockingGet();
                                String accessToken = org.getTokens().getLets().getToken();
                                // Steps run in order: register the device for the product, delete
                                // the pending install, then fetch product settings. Each step
                                // starts only after the previous one succeeds. A failure skips to
                                // the error handler, and doFinally restores the button and loader
                                // either way.
                                sharedDisposable =
                                        Api.Service.getInstance(getContext(), accessToken)
                                                .registerDeviceForProduct(
                                                        apiProductId,
                                                        new ProductDeviceRequest(
                                                                Utils.deviceName(),
                                                                deviceId,
                                                                LoginStore.getPushToken(),
                                                                "Android"))
                                                .toMaybe()
                                                .flatMap(registerDeviceResponse -> Api.Service.getInstance(getContext(), accessToken)
                                                        .deletePendingAppInstall(pending.getProduct_id())
                                                        .toMaybe()
                                                )
                                                .flatMap(registerDeviceResponse -> Api.Service.getInstance(getContext(), accessToken).getProductSettings(apiProductId)
                                                        .toMaybe()
                                                )
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doFinally(() -> {
                                                    view.setEnabled(true);
                                                    BaseActivity.hideDisposableLoader(getBaseActivity());
                                                })
                                                .subscribe(productSettingsResponse -> {
                                                    // Nothing is stored until the settings arrive. The
                                                    // logged-in flag is set last, after the tokens and
                                                    // org data, and then the activity is closed.
                                                    LoginStore.putProductSettings(productSettingsResponse);
                                                    LoginStore.putProductId(apiProductId);
                                                    LoginStore.putAllTokens(org.getTokens());
                                                    LoginStore.putRefreshToken(org.getRefresh_token());
                                                    LoginStore.putOrgId(org.getOrg_id());
                                                    LoginStore.putOrgName(org.getOrg_name());
                                                    LoginStore.putOrgTypeFromResponse(org);
                                                    LoginStore.putIsLoggedIn(true);
                                                    Timber.d("On Successful Register: " + productSettingsResponse);
                                                    getActivity().finish();
                                                }, error -> {
                                                    BaseActivity.handleRxError(getBaseActivity(), error);
                                                    Timber.e("On Network/Auth/Register Error");
                                                    Timber.e(error);
                                                });
                            } else {
                                // With several orgs and no pending install, the token list is left
                                // in Utils.loginState under "tokens", and OrgListFragment takes
                                // over the choice.
                                view.setEnabled(true);
                                BaseActivity.hideDisposableLoader(getBaseActivity());
                                Utils.loginState.put("tokens", responses);
                                Timber.d(responses.get(0).toString());
                                Timber.d("Response Thread ID: " + Thread.currentThread().getId());
                                LoginStore.putAccount(email, pass);
                                BaseActivity.open(new OrgListFragment(), getFragmentManager());
                            }
                        }, error -> {
                            view.setEnabled(true);
                            BaseActivity.hideDisposableLoader(getBaseActivity());
                            BaseActivity.handleRxError(getBaseActivity(), error);
                        });
            } else { // 0 count
                // An empty response list ends the flow here with a dialog.
                view.setEnabled(true);
                BaseActivity.hideDisposableLoader(getBaseActivity());
                BaseActivity.showOkDialog(getActivity(), "No Organizations Found", "Your account is not associated with any organizations");
            }
        } else { // Exactly one org
            // With exactly one org, the credentials are stored first, and the org is left in
            // Utils.loginState under "selected_org".
            LoginStore.putAccount(email, pass);
            TokenResponse org = responses.get(0);
            Utils.loginState.put("selected_org", org);
            // This activity reference is captured before any network call. The later error
            // handlers use it instead of calling getActivity again.
            Activity activity = getActivity();
            String accessToken = org.getTokens().getLets().getToken();
            int productTypeId = Integer.valueOf(getString(R.string.product_type_id));
            int appId = Integer.valueOf(getString(R.string.app_id));
            // When the app id matches COVER_TEAM, the device is registered with the app itself
            // rather than with a product, and no pending-install or product lookup is made.
            if (appId == APP_TYPE.COVER_TEAM.val()) {
                String deviceId = LoginStore.getDeviceId();
                sharedDisposable =
                        Api.Service.getInstance(getContext(), accessToken)
                                .registerDevice(new DeviceRegisterRequest(Utils.deviceName(), deviceId, appId, LoginStore.getPushToken(), "Android"))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(() -> {
                                    view.setEnabled(true);
                                    BaseActivity.hideDisposableLoader(getBaseActivity());
                                })
                                .subscribe(registerDeviceResponse -> {
                                    Timber.d("Registered device with app");
                                    // This path stores only the LETS token through putLETSToken,
                                    // not the full token set, and stores no product id or
                                    // settings.
                                    LoginStore.putLETSToken(org.getTokens().getLets());
                                    LoginStore.putRefreshToken(org.getRefresh_token());
                                    LoginStore.putOrgId(org.getOrg_id());
                                    LoginStore.putOrgName(org.getOrg_name());
                                    LoginStore.putIsLoggedIn(true);
                                    getActivity().finish();
                                }, error -> {
                                    BaseActivity.handleRxError(activity, error);
                                    Timber.d("Error Thread ID: " + Thread.currentThread().getId());
                                });
            } else {
                // The pending-install check runs over the one-element list, so it asks only this
                // org.
                checkPendingInstalls(responses)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pending -> {
                            if (!pending.getStart_time().equals(nullPending.getStart_time())) {
                                int apiProductId = pending.getProduct_id();
                                String deviceId = LoginStore.getDeviceId();
                                // This is the same register, delete-pending, fetch-settings order
                                // as the multi-org path, but it uses the single org's access
                                // token.
                                sharedDisposable =
                                        Api.Service.getInstance(getContext(), accessToken)
                                                .registerDeviceForProduct(apiProductId, new ProductDeviceRequest(Utils.deviceName(), deviceId, LoginStore.getPushToken(), "Android"))
                                                .toMaybe()
                                                .flatMap(registerDeviceResponse -> {
                                                    return Api.Service.getInstance(getContext(), accessToken)
                                                            .deletePendingAppInstall(pending.getProduct_id())
                                                            .toMaybe();
                                                })
                                                .flatMap(registerDeviceResponse -> {
                                                            return Api.Service.getInstance(getContext(), accessToken).getProductSettings(apiProductId)
                                                                    .toMaybe()
                                                                    .observeOn(AndroidSchedulers.mainThread());
                                                        }
                                                )
                                                .doFinally(() -> {
                                                    view.setEnabled(true);
                                                    BaseActivity.hideDisposableLoader(getBaseActivity());
                                                })
                                                .subscribe(productSettingsResponse -> {
                                                    LoginStore.putProductSettings(productSettingsResponse);
                                                    LoginStore.putProductId(apiProductId);
                                                    LoginStore.putAllTokens(org.getTokens());
                                                    LoginStore.putRefreshToken(org.getRefresh_token());
                                                    LoginStore.putOrgId(org.getOrg_id());
                                                    LoginStore.putOrgName(org.getOrg_name());
                                                    LoginStore.putOrgTypeFromResponse(org);
                                                    LoginStore.putIsLoggedIn(true);
                                                    Timber.d("On Successful Register: " + productSettingsResponse);
                                                    BaseActivity.hideDisposableLoader(getBaseActivity());
                                                    getActivity().finish();
                                                }, error -> {
                                                    BaseActivity.handleRxError(activity, error);
                                                    Timber.e("On Network/Auth/Register Error");
                                                    Timber.e(error);
                                                });
                            } else {
                                // no pending installs found, get products
                                sharedDisposable =
                                        Api.Service.getInstance(getContext(), accessToken)
                                                .getProductsForUser(productTypeId)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(products -> {
                                                    // Exactly one product is registered directly,
                                                    // without a list screen. Its current device id, if
                                                    // any, is read so it can be compared with this
                                                    // device.
                                                    if (products.size() == 1) {
                                                        int prodId = products.get(0).getId();
                                                        String oldDeviceId = null;
                                                        if (products.get(0).getDevice() != null) {
                                                            oldDeviceId = products.get(0).getDevice().getDevice_id();
                                                        }
                                                        String deviceId = LoginStore.getDeviceId();

                                                        // Ask before taking over a product registered to another device
                                                        Single<Boolean> confirmation = oldDeviceId != null && !oldDeviceId.equalsIgnoreCase(deviceId)
                                                                ? RxDialog.Companion.dialog(getContext(), "Product In Use", "This product has been registered with another device, do you want to continue anyway?", "Ok", "Cancel")
                                                                : Single.just(true);
                                                        // filter turns a Cancel into an empty Maybe.
                                                        // Registration and the settings fetch are then
                                                        // skipped, but doFinally still re-enables the button
                                                        // and hides the loader.
                                                        confirmation
                                                                .filter(tf -> tf)
                                                                .flatMap(isTrue -> Api.Service.getInstance(getContext(), accessToken)
                                                                        .registerDeviceForProduct(prodId, new ProductDeviceRequest(Utils.deviceName(), deviceId, LoginStore.getPushToken(), "Android"))
                                                                        .toMaybe()
                                                                        .observeOn(AndroidSchedulers.mainThread()))
                                                                .flatMap(registerDeviceResponse -> Api.Service.getInstance(getContext(), accessToken).getProductSettings(prodId)
                                                                        .toMaybe()
                                                                        .observeOn(AndroidSchedulers.mainThread()))
                                                                .doFinally(() -> {
                                                                    view.setEnabled(true);
                                                                    // The fragment may already be detached when this
                                                                    // runs, so the loader is hidden only if the base
                                                                    // activity is still present.
                                                                    if (getBaseActivity() != null) {
                                                                        BaseActivity.hideDisposableLoader(getBaseActivity());
                                                                    }
                                                                })
                                                                .subscribe(productSettingsResponse -> {
                                                                    LoginStore.putProductSettings(productSettingsResponse);
                                                                    LoginStore.putProductId(prodId);
                                                                    LoginStore.putAllTokens(org.getTokens());
                                                                    LoginStore.putRefreshToken(org.getRefresh_token());
                                                                    LoginStore.putOrgId(org.getOrg_id());
                                                                    LoginStore.putOrgName(org.getOrg_name());
                                                                    LoginStore.putOrgTypeFromResponse(org);
                                                                    LoginStore.putIsLoggedIn(true);
                                                                    Timber.d("On Successful Register: " + productSettingsResponse);

                                                                    // The activity is finished only if the fragment is
                                                                    // still attached.
                                                                    Activity currentActivity = getActivity();
                                                                    if (currentActivity != null) {
                                                                        currentActivity.finish();
                                                                    }

                                                                }, error -> {
                                                                    BaseActivity.handleRxError(activity, error);
                                                                    Timber.e("On Network/Auth/Register Error");
                                                                    Timber.e(error);
                                                                });
                                                    } else if (products.size() > 1) {
                                                        view.setEnabled(true);
                                                        BaseActivity.hideDisposableLoader(getBaseActivity());
                                                        Utils.loginState.put("products", products);
                                                        Timber.d("got products list: " + products.size());
                                                        BaseActivity.open(new ProductListFragment(), getFragmentManager());

                                                    } else {
                                                        view.setEnabled(true);
                                                        BaseActivity.hideDisposableLoader(getBaseActivity());
                                                        Timber.d("No products found");
                                                        BaseActivity.showOkDialog(getActivity(), "No Products Found", "You have not been assigned access to this product");
                                                    }
                                                }, error -> {
                                                    // A failed product lookup restores the button and
                                                    // loader before the error is reported through the
                                                    // captured activity.
                                                    view.setEnabled(true);
                                                    BaseActivity.hideDisposableLoader(getBaseActivity());
                                                    BaseActivity.handleRxError(activity, error);
                                                    Timber.d("Error Thread ID: " + Thread.currentThread().getId());
                                                });
                            }
                        }, error -> {
                            // This catches errors in the pending-install check itself. Per-org
                            // request failures were already turned into the sentinel, so those do
                            // not reach this handler.
                            view.setEnabled(true);
                            BaseActivity.hideDisposableLoader(getBaseActivity());
                            BaseActivity.handleRxError(getBaseActivity(), error);
                        });
            }
        }
    }
}
