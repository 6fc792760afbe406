/*
 * Sets up logging, the preference store, date-time data and an RxJava error handler when the
 * process starts, then tracks the most recently created activity through lifecycle callbacks. That
 * activity is held weakly in static state, and sessionExpired uses it to show a blocking dialog.
 * Confirming the dialog, or failing to show it, clears stored login data, calls onLogout and
 * finishes that activity. onLogout here only logs a warning. LoginStore.initLoginStore runs before
 * putCountryCode at the end of onCreate because every LoginStore call goes through the Prefs store
 * it builds.
 */
package us.pelvarex.lets4.lib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.jakewharton.threetenabp.AndroidThreeTen;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.ref.WeakReference;

import timber.log.Timber;

import us.pelvarex.lets4.lib.Utils;
import us.pelvarex.lets4.lib.datetime.LetsDate;
import us.pelvarex.lets4.lib.logging.ProductionLogger;

public class LetsApplication extends Application implements Application.ActivityLifecycleCallbacks, LogoutInterface {
    /**
     * Set in onCreate; getContext dereferences it, so getContext must not be called before that.
     */
    private static Application sApplication;
    /**
     * Weak so a destroyed activity can still be collected; null until the first onActivityCreated.
     */
    private static WeakReference<Activity> currentActivity;
    /**
     * Shared across calls so that only one session-expired dialog is shown at a time.
     */
    private static AlertDialog dialog;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        // A non-zero result of masking with FLAG_DEBUGGABLE means the package was built
        // debuggable, which picks the debug tree over the production logger.
        boolean isDebug = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if(isDebug) {
            Timber.plant(new Timber.DebugTree());
            Timber.e("Initialize Application with debug mode");
        } else {
            Timber.plant(new ProductionLogger());
            Timber.e("Initialize Application with crash reporting and production logger");
        }
        
        Timber.e("Build Type: release");

        LoginStore.initLoginStore(this);

        // Load threetenbp
        AndroidThreeTen.init(this);
        new LetsDate("1970-01-01 00:00:00"); // Force loading data

        // Registering this instance routes every activity's creation and destruction to the
        // callbacks below, which keep currentActivity up to date.
        registerActivityLifecycleCallbacks(this);
        
        // Handle uncaught RxJava exceptions
        RxJavaPlugins.setErrorHandler(e -> {
            // UndeliverableException wraps an error that had no subscriber to receive it;
            // unwrapping lets the checks below classify the real cause.
            if(e instanceof UndeliverableException) {
                e = e.getCause();
            }

            // I/O failures and interruptions are dropped without logging.
            if (e instanceof IOException) {
                return;
            }
            if (e instanceof InterruptedException) {
                return;
            }
            // These exception types go to the thread's uncaught-exception handler as if thrown
            // directly; any other type is only logged.
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
            if (e instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
            Timber.e(e);
        });

        // Runs after initLoginStore; getServerEnvironment derives its default from this cached
        // country code.
        LoginStore.putCountryCode(Utils.getDeviceCountryCode(this));
    }

    public static Context getContext() {
        return sApplication.getApplicationContext();
    }

    public static Activity getActivity() {
        // Null before any activity has been created.
        if (currentActivity == null) {
            return null;
        }

        return currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Activity tempActivity = currentActivity.get();
        // Only destruction of the tracked activity clears the reference, so destroying an older
        // activity leaves a newer one tracked.
        if (tempActivity != null && tempActivity.hashCode() == activity.hashCode()) {
            currentActivity.clear();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * Returns without effect when no activity is tracked; the dialog work itself is posted to that
     * activity's UI thread.
     */
    public static synchronized void sessionExpired() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(() -> {
                // A dialog that is already showing is left alone, so repeated expiries do not
                // stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new AlertDialog.Builder(activity)
                        .setTitle("Session Expired")
                        .setMessage("Your session has expired, you will need to log in again")
                        .setPositiveButton("Ok", (di, i) -> {
                                // Runs onLogout, then finishes the activity, then wipes the store
                                // through LoginStore.clear.
                                if (activity != null) {
                                    ((LetsApplication) activity.getApplication()).onLogout();
                                    activity.finish();
                                    LoginStore.clear();
                                }
                            })
                        .setCancelable(false)
                        .create();

                    // show can fail, for example with BadTokenException when the activity's window
                    // is gone; both catch branches still log the user out, clearing the store
                    // before onLogout and finish.
                    try {
                        dialog.show();
                    } catch (WindowManager.BadTokenException bad) {
                        LoginStore.clear();
                        if (activity != null) {
                            ((LetsApplication) activity.getApplication()).onLogout();
                            activity.finish();
                        }
                    } catch (Exception bad) {
                        LoginStore.clear();
                        if (activity != null) {
                            ((LetsApplication) activity.getApplication()).onLogout();
                            activity.finish();
                        }
                    }
                }
            });
    }

    @Override
    public void onLogout() {
        // Default implementation; subclasses override it to do the real logout work.
        Timber.w("On logout interface not implemented");
    }
}
