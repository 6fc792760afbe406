/*
 * Login screen that fills in the email and password from the saved account and sends them to the
 * login API. On success it puts the returned token list in the shared Utils.loginState map and
 * then opens OrgListActivity, which reads the list from there. Results are handled on the main
 * thread, and failures go to the base activity's handleRxError.
 */
package us.pelvarex.lets4.lib.zOld;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.Utils;
import us.pelvarex.lets4.lib.core.BaseActivity;
import us.pelvarex.lets4.lib.core.LoginStore;
import us.pelvarex.lets4.lib.models.LoginRequest;
import us.pelvarex.lets4.lib.networking.Api;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // When an account is saved, its decrypted password is placed in the password field.
        Account account = AccountUtils.GetAccount(this);

        if (account != null) {
            String password = AccountUtils.GetPassword(this, account);
            EditText emailField = findViewById(R.id.user_email);
            emailField.setText(account.name);
            EditText passwordField = findViewById(R.id.user_pass);
            passwordField.setText(password);
        }
    }

    public void login(final View v) {

        // The values are read once here and captured by the success callback, so later edits to
        // the fields do not change what gets saved.
        final String email = ((EditText) findViewById(R.id.user_email)).getText().toString();
        final String password = ((EditText) findViewById(R.id.user_pass)).getText().toString();

        Timber.d(email);

        // observeOn moves the callbacks to the main thread because they touch the UI and start an
        // activity.
        Api.Service.getInstance(this).login(new LoginRequest(email, password))
                .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(d -> Timber.d("Subscribned"))
            .doFinally(() -> Timber.d("done"))
            .subscribe(tokens -> {
                // OrgListActivity reads this list in a field initializer, so the list must be
                // stored before the intent below is started.
                Utils.loginState.put("tokens", tokens);
                Timber.d(tokens.get(0).toString());
                Timber.d("Response Thread ID: " + Thread.currentThread().getId());
                // The account is saved only after a successful login, so the stored credentials
                // are ones the server accepted. putAccount replaces a saved account.
                LoginStore.putAccount(email, password);
                Intent intent = new Intent(getApplicationContext(), OrgListActivity.class);
                startActivity(intent);
            },
            e -> handleRxError(e));

    }




}
