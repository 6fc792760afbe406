/*
 * Base activity that sends users without LoginStore's logged-in flag to MainLoginActivity, and
 * finishes itself if they come back still not logged in. onCreate starts the login screen for a
 * result under LOGIN_RQ. onActivityResult ignores resultCode and re-reads the flag, so only the
 * stored flag decides whether this activity stays open. A logged-in user passes through onCreate
 * untouched.
 */
package us.pelvarex.lets4.lib.core;

import android.content.Intent;
import android.os.Bundle;

import timber.log.Timber;

import us.pelvarex.lets4.lib.activity.MainLoginActivity;

public class zLetsActivity extends BaseActivity {
    /**
     * Tags the login request so onActivityResult can tell its result apart from other requests.
     */
    private static final int LOGIN_RQ = 3232;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!LoginStore.getIsLoggedIn()) {
            Intent loginIntent = new Intent(this, MainLoginActivity.class);
            // NO_HISTORY keeps the login screen off the back stack once the user leaves it.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            Timber.e("User not logged in, starting login activity");
            startActivityForResult(loginIntent, LOGIN_RQ);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == LOGIN_RQ) {
            if(!LoginStore.getIsLoggedIn()) {
                // User backed out of login
                finish();
            } else {
                // Successful login, no further action here
                Timber.e("User completed login, go to main app");
            }
        }
    }
}
