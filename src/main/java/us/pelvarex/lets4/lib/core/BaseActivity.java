/*
 * Base activity for the app's screens. onCreate tags Timber logs, sets pan soft-input mode, builds
 * a loading dialog and checks the server for a newer build. The class also provides fragment
 * navigation inside containerId, loaders that block touch input while shown, and dialog and error
 * helpers. Most helpers are static, with instance wrappers, so code holding only an Activity can
 * use them. wrapSingle ties an Rx Single to a cancellable progress dialog and the shared error
 * handler. Subscriptions are cancelled in lifecycle callbacks: sharedDisposable in onPause and
 * updateCheck in onDestroy.
 */
package us.pelvarex.lets4.lib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import timber.log.Timber;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.Utils;
import us.pelvarex.lets4.lib.models.LETSApiResponse;
import us.pelvarex.lets4.lib.networking.Api;

public class BaseActivity extends AppCompatActivity {
    /**
     * Captured once when the activity object is built and used by every non-static navigation
     * method.
     */
    private FragmentManager mFragmentManager = getSupportFragmentManager();
    /**
     * Subclasses may reassign this; the instance open and openAsRoot use it, but the static open
     * always targets R.id.main_container.
     */
    protected int containerId = R.id.main_container;
    private AlertDialog loadingDialog;
    /**
     * Referenced from lambdas in wrapSingle, where "this" would not name the activity.
     */
    final Activity thisActivity = this;

    /**
     * Subclasses store an in-flight request here so that onPause can cancel it when the screen
     * leaves the foreground.
     */
    public Disposable sharedDisposable = null;

    /**
     * The update check, disposed in onDestroy.
     */
    private Disposable updateCheck = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(this.getClass().getSimpleName());

        Timber.d("Activity Created");
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // showLoadingDialog and hideLoadingDialog use this field, so they work only after
        // onCreate.
        loadingDialog = new AlertDialog.Builder(this).setView(R.layout.progress_loader).create();

        checkForUpdate();
    }

    @Override
    protected void onPause() {
        // The progress dialog is hidden before the request is disposed, so no loader stays up for
        // a cancelled call.
        hideDisposableLoader();
        if ((sharedDisposable != null) && !sharedDisposable.isDisposed()) {
            Timber.i("Cancelling disposable network request from base activity");
            sharedDisposable.dispose();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the version callback from opening a dialog after this activity is gone.
        if (updateCheck != null) {
            updateCheck.dispose();
        }
        super.onDestroy();
    }

    private void checkForUpdate() {
        // Compared by simple class name, so renaming LauncherActivity would turn the check back on
        // there.
        if (getClass().getSimpleName().equals("LauncherActivity")) {
            Timber.i("Skip checking for update in LauncherActivity");
            return;
        }

        if (LoginStore.getIsLoggedIn()) {

            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                String versionName = info.versionName;
                // The installed versionCode is compared with the server's build number.
                int versionCode = info.versionCode;
                String appId = info.packageName;

                updateCheck = Api.Service.getInstance().getAppVersion(appId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(appVersion -> {
                            Timber.i("This version: " + versionCode + " Remote Build: " + appVersion.getBuild_number());
                            // For example, local 41 and remote 42 shows the dialog; an equal or
                            // higher local build shows nothing.
                            if (versionCode < appVersion.getBuild_number()) {
                                // The dialog is shown on the activity LetsApplication reports,
                                // which may differ from this one. It is skipped when that activity
                                // is null or finishing.
                                Activity activity = LetsApplication.getActivity();
                                if (activity != null && !activity.isFinishing()) {
                                    new MaterialDialog.Builder(activity)
                                            .title("Update Available")
                                            .content("A new version of the app is available\n\n" + appVersion.getDescription())
                                            .positiveText("Install")
                                            .negativeText("Cancel")
                                            .onPositive((dialog, which) -> {

                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                // Install opens the app_store_url resource with
                                                // ACTION_VIEW.
                                                intent.setData(Uri.parse(getString(R.string.app_store_url)));
                                                startActivity(intent);
                                            })
                                            .show();
                                }
                            }
                        }, throwable -> {
                            // A failed check is only logged; the user sees nothing.
                            Timber.e("error retrieving update info");
                        });
            } catch (PackageManager.NameNotFoundException e) {
                Timber.e(e);
            }
        }

    }

    /**
     * Replaces the container's fragment and pushes the change onto the back stack, named by
     * fragment.toString(), so Back restores the previous fragment. animate is unboxed, so it must
     * not be null.
     */
    public void open(Fragment fragment, Boolean animate) {
        if (mFragmentManager != null) {
            FragmentTransaction fTrans = mFragmentManager.beginTransaction();
            if (animate) {
                fTrans.setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right);
            }
            fTrans.replace(containerId, fragment).addToBackStack(fragment.toString()).commit();
        }
    }

    /**
     * Uses the reverse slide direction of the instance version, and always uses
     * R.id.main_container.
     */
    public static void open(Fragment frag, FragmentManager manager) {
        manager.beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_left, R.anim.slide_out_right,
                        R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.main_container, frag)
                .addToBackStack(frag.toString())
                .commit();
    }

    /**
     * The replace is committed without addToBackStack, so the back stack is empty afterwards and
     * navigateBack finishes the activity from the root.
     */
    public void openAsRoot(Fragment rootFragment) {
        //clear backstack
        popEveryFragment();

        //open new root frag
        mFragmentManager.beginTransaction().replace(containerId, rootFragment).commit();
    }

    /**
     * Pops synchronously so the previous fragment is back before this returns; with nothing to
     * pop, it closes the given activity instead.
     */
    public void navigateBack(Activity ownerActivity) {
        if (mFragmentManager.getBackStackEntryCount() == 0)
            ownerActivity.finish();
        else
            mFragmentManager.popBackStackImmediate();
    }

    /**
     * Get whether the root fragment (the fragment currently on top of the
     * stack) is the only fragment left in the back stack, which indicates that
     * this fragment = root.
     *
     * @return Whether the current fragment is the only one in the back stack.
     */
    public boolean isRootFragmentVisible() {
        // This returns true with 0 entries (a root set by openAsRoot) or 1 entry (a single
        // fragment opened with open); with 2 entries, it returns false.
        return mFragmentManager.getBackStackEntryCount() <= 1;
    }

    /**
     * Each entry is popped inclusively by its id. popBackStack only queues the pop, so it runs
     * before the replace that openAsRoot commits next.
     */
    private void popEveryFragment() {
        int entryCount = mFragmentManager.getBackStackEntryCount();
        for (int i = 0; i < entryCount; i++) {
            int backId = mFragmentManager.getBackStackEntryAt(i).getId();
            mFragmentManager.popBackStack(backId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    //Wrapper functions for other static methods
    protected void disableTouchInput() {
        disableTouchInput(this);
    }

    protected void enableTouchInput() {
        enableTouchInput(this);
    }

    protected void showLoader(int id) {
        showLoader(this, id);
    }

    protected void hideLoader(int id) {
        hideLoader(this, id);
    }

    protected void showLoader(View v) {
        showLoader(this, v);
    }

    protected void hideLoader(View v) {
        hideLoader(this, v);
    }

    public void showOkDialog(String title, String message) {
        showOkDialog(this, title, message);
    }

    public void handleRxError(Throwable e) {
        handleRxError(this, e);
    }

    public void showLoadingDialog() {
        showLoadingDialog(this);
    }

    public void hideLoadingDialog() {
        hideLoadingDialog(this);
    }

    //Static methods
    public static void setTag(Activity context) {
        Timber.tag(context.getClass().getSimpleName());
    }

    public static void disableTouchInput(Activity context) {
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until enableTouchInput clears
        // it, so each show must be paired with a hide.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static void enableTouchInput(Activity context) {
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static void showLoader(Activity context, int id) {
        disableTouchInput(context);
        // id must name a view in this activity's layout; otherwise findViewById returns null and
        // this call throws.
        context.findViewById(id).setVisibility(View.VISIBLE);
    }

    public static void hideLoader(Activity context, int id) {
        enableTouchInput(context);
        context.findViewById(id).setVisibility(View.GONE);
    }

    public static void showLoader(Activity context, View v) {
        disableTouchInput(context);
        v.setVisibility(View.VISIBLE);
    }

    public static void hideLoader(Activity context, View v) {
        enableTouchInput(context);
        v.setVisibility(View.GONE);
    }

    public static void showOkDialog(Activity context, String title, String message) {
        if (context == null) {
            Timber.w("Cant show OK dialog on null activity");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setTitle(title)
                .setPositiveButton("Ok", (dialog, id) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void handleRxError(Activity context, Throwable e) {
        if (context == null) {
            Timber.w("handleRxError Activity NULL ");
            return;
        }

        // HTTP codes below 500 get a titled dialog: 403 becomes "Authorization Error", 400 becomes
        // "Bad Request Error", and any other code, for example 401 or 404, becomes "Authentication
        // Error".
        if (e instanceof HttpException) {
            HttpException error = (HttpException) e;
            if (error.code() < 500) {
                String title;
                if (error.code() == 403)
                    title = "Authorization Error";
                else
                    title = "Authentication Error";

                if (error.code() == 400)
                    title = "Bad Request Error";

                String message = "";
                try {
                    // The server's message is read from the error body parsed as LETSApiResponse.
                    // A missing or unparsable body lands in the catch.
                    LETSApiResponse res = Utils.fromJson(error.response().errorBody().string(),
                            LETSApiResponse.class);

                    message = res.getMessage();
                } catch (Exception exp) {
                    Timber.e(exp);
                    // This fallback text is used when the body cannot be read or holds no JSON.
                    message = "Invalid credentials. Try logging in again.";
                }

                // Effectively final copies are needed for capture by the lambda below.
                String finalTitle = title;
                String finalMessage = message;
                // Posting to the UI thread lets callers on background threads use this handler.
                context.runOnUiThread(() -> {
                    showOkDialog(context, finalTitle, finalMessage);
                });
                Timber.w(e);
            } else {
                // Codes of 500 and above show the HTTP status message under "Server Error".
                String finalMessage = error.message();
                context.runOnUiThread(() -> {
                    showOkDialog(context, "Server Error", finalMessage);
                });
                Timber.e(e);
            }
        } else {
            // Non-HTTP errors show the dialog directly without runOnUiThread, so this branch must
            // be reached on the main thread.
            String message = "An unknown error occurred. (" + e.getMessage() + ")";
            showOkDialog(context, "Error", message);
            Timber.e(e);
        }
    }

    public static void showLoadingDialog(BaseActivity context) {
        // The window stays untouchable until hideLoadingDialog, which dismisses the dialog and
        // re-enables touch.
        disableTouchInput(context);
        context.loadingDialog.show();
    }

    public static void hideLoadingDialog(BaseActivity context) {
        context.loadingDialog.dismiss();
        enableTouchInput(context);
    }

    /**
     * Holds the single progress dialog; each showDisposableLoader replaces it.
     */
    private MaterialDialog dialog;

    public void showDisposableLoader(Disposable d) {
        // Any previous loader is dismissed first, so at most one is visible.
        hideDisposableLoader();
        dialog = new MaterialDialog.Builder(this)
                .title("Loading...")
                .content("Please wait.")
                .negativeText("Cancel")
                .progress(true, 0)
                .widgetColor(ContextCompat.getColor(this, R.color.blue_progress))
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog, for example with Back, disposes the subscription
                        // it was given.
                        if (d != null)
                            d.dispose();
                    }
                })
                .build();
        // Taps outside the dialog do not cancel it, so only an explicit cancel can abort the
        // request.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Nothing happens until the caller subscribes. On subscribe, the loader appears with the
     * subscription's Disposable so it can cancel the call. doFinally hides the loader after
     * success, error or disposal. Because observeOn comes first, the error dialog is handled on
     * the main thread. The loader is built on the subscribing thread, so callers must subscribe on
     * the main thread.
     */
    public <T> Single<T> wrapSingle(Single<T> in) {
        return in
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    showDisposableLoader(d);
                })
                .doFinally(BaseActivity.this::hideDisposableLoader)
                .doOnError(error -> {
                    handleRxError(thisActivity, error);
                    Timber.d("Error Thread ID: " + Thread.currentThread().getId());
                });
    }

    /**
     * Safe to call when no loader has ever been shown.
     */
    public void hideDisposableLoader() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Static variant that tolerates a null activity, logging instead of throwing.
     */
    public static void hideDisposableLoader(BaseActivity context) {
        if (context != null)
            context.hideDisposableLoader();
        else
            Timber.w("Trying to hide dispoasble loader when activity is null");
    }

    public void hideKeyboardFrom(Context context, View view) {
        hideKeyboardFromContext(context, view);
    }

    public static void hideKeyboardFromContext(Context context, View view) {
        // The keyboard is hidden for whichever window owns view, using that view's window token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
