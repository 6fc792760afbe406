/*
 * Entry activity that routes the user by the login and setup state stored in LoginStore. When no
 * one is logged in, it fetches an FCM token into LoginStore and starts a login screen for a
 * result; onActivityResult then forces token registration and moves on to setup. When someone is
 * logged in, it tags Crashlytics with product, org and user identifiers and goes to setup or
 * straight to the main screen. Setup and main screens are loaded by class name based on the
 * running package name, so each app that uses this library supplies its own classes.
 */
package us.pelvarex.lets4.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import timber.log.Timber;

import us.pelvarex.lets4.lib.core.BaseActivity;
import us.pelvarex.lets4.lib.core.LoginStore;
import us.pelvarex.lets4.lib.notifications.LETSFirebaseService;

public class LauncherActivity extends BaseActivity {

    /**
     * Both values are matched in onActivityResult, so they must stay different.
     */
    private static final int LOGIN_RQ = 1212;
    private static final int COMPLETE_SETUP_RQ = 1213;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.i("AppLaunch logged in status: "+LoginStore.getIsLoggedIn());
        if(!LoginStore.getIsLoggedIn()) {
            // The token arrives asynchronously while login starts without waiting, so it may be
            // stored before or after login ends. A failed fetch is only logged and leaves the
            // stored token as it was.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Timber.w(task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            Timber.e("Launcher got token: "+token);
                            LoginStore.putPushToken(token);
                        }
                    });
            Timber.i("Start login");
             // One package name tries its own login class by name and falls back to
             // MainLoginActivity if that class is not in the APK. Every other package goes
             // straight to MainLoginActivity.
             switch (getPackageName()) {
                 case "us.pelvarex.android.drone":
                     try {
                         Intent i = new Intent(this, Class.forName("us.pelvarex.android.drone.login.LoginActivity"));
                         i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                         startActivityForResult(i, LOGIN_RQ);
                     } catch (ClassNotFoundException cnfe) {
                         cnfe.printStackTrace();
                         Intent i = new Intent(this, MainLoginActivity.class);
                         i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                         i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                         startActivityForResult(i, LOGIN_RQ);
                     }
                     break;
                 default:
                     Intent i = new Intent(this, MainLoginActivity.class);
                     i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                     i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                     startActivityForResult(i, LOGIN_RQ);
                     break;
             }

        }else {
            // Only positive ids are sent to Crashlytics, so 0 or negative values, read here as
            // unset, are skipped.
            if(LoginStore.getProductId() > 0) {
                FirebaseCrashlytics.getInstance().setCustomKey("product_id", LoginStore.getProductId());
            }
            if(LoginStore.getOrgId() > 0 ) {
                FirebaseCrashlytics.getInstance().setCustomKey("org_id", LoginStore.getOrgId());
            }

            String email = LoginStore.getUserEmail();
            int userid = LoginStore.getUserId();
            if(!email.equals("")) {
                FirebaseCrashlytics.getInstance().setUserId(email);
            }
            if(userid > 0) {
                FirebaseCrashlytics.getInstance().setCustomKey("user_id", userid);
            }

            if(LoginStore.getIsSetupComplete()) {
                startMainActivity();
            }else {
                startSetupActivity();
            }
        }

    }

    /**
     * For two package names, a setup screen is loaded by class name and started for
     * COMPLETE_SETUP_RQ. If the class is missing, only the stack trace is printed and the launcher
     * stays open. Any other package skips setup and opens the main screen.
     */
    protected void startSetupActivity() {
        switch(getPackageName()) {
            case "us.pelvarex.android.fi":
            try {
                String setupClass = "us.pelvarex.lets4.libphone.numbers.NumberPickerActivity";
                Timber.i("Launching setup activity: "+setupClass);
                Intent i = new Intent(this, Class.forName(setupClass));
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(i, COMPLETE_SETUP_RQ);
            }catch(ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
            }
                break;
            case "us.pelvarex.android.calling":
                try {
                    String setupClass = "us.pelvarex.lets4.libphone.ProfileSelectActivity";
                    Timber.i("Launching setup activity: "+setupClass);
                    Intent i = new Intent(this, Class.forName(setupClass));
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(i, COMPLETE_SETUP_RQ);
                }catch(ClassNotFoundException cnfe) {
                    cnfe.printStackTrace();
                }
                break;
            default:
                startMainActivity();
                finish();
                break;
        }

    }

    /**
     * The class name is the package name plus ".MainActivity", so package a.b loads
     * a.b.MainActivity. finish() runs even when the class is missing, which closes the launcher
     * with nothing opened.
     */
    protected void startMainActivity( ) {

        try {
            String mainClass= this.getPackageName()+".MainActivity";
            Timber.i("Launching main activity: "+mainClass);
            Class klass = Class.forName(mainClass);
            Intent m = new Intent(this, klass);
            startActivity(m);
        }catch(ClassNotFoundException cnfe) {

            cnfe.printStackTrace();
        }
        finish();
    }

    /**
     * After login, resultCode is ignored and LoginStore's flag decides. If the user is not logged
     * in, the launcher closes; otherwise setup follows. After setup, only RESULT_OK marks it
     * complete, so a cancelled setup runs again on the next launch, but the main screen opens
     * either way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == LOGIN_RQ) {
            if(!LoginStore.getIsLoggedIn()) {
                finish();
            }
            else {
                LoginStore.putIsLoggedIn(true);
                Log.e("LETS", "Main app logged in");
                LETSFirebaseService.forceTokenRegistration(this);
                startSetupActivity();
            }
        } else if(requestCode == COMPLETE_SETUP_RQ) {
            if(resultCode == RESULT_OK) {
                LoginStore.putIsSetupComplete(true);
            }
            startMainActivity();
        }
    }
}
