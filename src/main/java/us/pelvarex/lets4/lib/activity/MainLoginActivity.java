/*
 * Hosts the login screen: it sets a layout, opens a LoginFragment as the root fragment and sends
 * back presses to BaseActivity's navigateBack instead of the default handling.
 */
package us.pelvarex.lets4.lib.activity;

import android.os.Bundle;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.core.BaseActivity;
import us.pelvarex.lets4.lib.fragments.LoginFragment;

public class MainLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_login);
        openAsRoot(new LoginFragment());
    }

    @Override
    public void onBackPressed() {
        navigateBack(MainLoginActivity.this);
    }
}
