/*
 * Builds the settings screen in code. onCreatePreferences stores the preference manager's context,
 * creates an empty PreferenceScreen and opens the default SharedPreferences, then calls
 * setupPrefs, which fills categories and ends with setPrefs to attach the screen. The protected
 * build helpers all rely on that shared context, and addCategory appends straight to the shared
 * screen, so they only work after onCreatePreferences has run. Which categories appear depends on
 * string resources and on LoginStore values. The logout button may first send a device
 * registration request before clearing the login and returning to the launcher.
 */
package us.pelvarex.lets4.lib.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.Utils;
import us.pelvarex.lets4.lib.activity.LauncherActivity;
import us.pelvarex.lets4.lib.models.DeviceRegisterRequest;
import us.pelvarex.lets4.lib.models.LETSApiResponse;
import us.pelvarex.lets4.lib.models.ProductDeviceRequest;
import us.pelvarex.lets4.lib.networking.Api;

public class AppPreferences extends PreferenceFragmentCompat {

    /**
     * Keys are built by plain concatenation with no separator, so DISABLE_AUTO_UNBLOCK is
     * "us.pelvarex.lets4.preferencesunblock". Changing the prefix would make saved values
     * unreachable under the new keys.
     */
    protected static final String KEY_PREFIX = "us.pelvarex.lets4.preferences";

    public static final String CALLER_ID_TYPE_KEY = KEY_PREFIX + "caller_id_type";
    public static final String DISABLE_AUTO_UNBLOCK = KEY_PREFIX + "unblock";
    public static final String SETTINGS_PASSWORD = KEY_PREFIX + "settings_password";
    public static final String HAS_SETTINGS_PASSWORD = KEY_PREFIX + "settings_password_enabled";

    /**
     * Shared state set once in onCreatePreferences and read by every builder below.
     */
    protected Context context;
    protected SharedPreferences sharedPrefs;
    protected PreferenceScreen screen;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {

        context = this.getPreferenceManager().getContext();

        // Starts as an empty screen; addCategory appends to it, and setPrefs hands it to the
        // fragment.
        screen = this.getPreferenceManager() //
                .createPreferenceScreen(context);

        // Read by buildEditTextPref so an edit-text row can show its stored value as its summary.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Must run last, because the builders it calls need context, screen and sharedPrefs to be
        // set.
        setupPrefs();
    }

    public void setupPrefs() {


        // The Security category is added only when the product_type_id string resource equals "6".
        // Its switch and password row persist under HAS_SETTINGS_PASSWORD and SETTINGS_PASSWORD.
        if (getString(R.string.product_type_id).equals("6")) {
            PreferenceCategory securityCategory = addCategory("Security");

            SwitchPreferenceCompat hasLockedSettings = buildSwitchPref(
                    HAS_SETTINGS_PASSWORD,
                    "Lock Settings",
                    "Password protect the settings screen",
                    false
            );

            securityCategory.addPreference(hasLockedSettings);

            EditTextPreference settingsPassword = buildEditTextPref(
                    SETTINGS_PASSWORD,
                    "Password",
                    "");
            securityCategory.addPreference(settingsPassword);
        }

        // Shown only when the app_id string resource is "0", the same code as APP_TYPE.COVER_TEAM.
        if (getString(R.string.app_id).equals("0")) {
            PreferenceCategory callCategory = addCategory("Call Settings");

            // Auto-Unblock Caller ID Switch
            SwitchPreferenceCompat autoUnblockSwitch = buildSwitchPref(
                    DISABLE_AUTO_UNBLOCK,
                    "Disable Auto Unblock Caller ID",
                    "Only turn this on if you know for certain your Caller ID is not blocked, " +
                            "otherwise calls will not work.",
                    false
            );
            callCategory.addPreference(autoUnblockSwitch);
        }

        // Account details and logout
        PreferenceCategory accountCategory = addCategory("Account");

        // These rows are not persisted and have no key; they only display LoginStore values as
        // summaries.
        EditTextPreference usernamePref = buildReadOnlyPref(
                "Username",
                LoginStore.getUserEmail()
        );

        EditTextPreference orgNamePref = buildReadOnlyPref(
                "Organization",
                LoginStore.getOrgName()
        );

        EditTextPreference orgIdPref = buildReadOnlyPref(
                "Organization ID",
                String.valueOf(LoginStore.getOrgId())
        );

        accountCategory.addPreference(usernamePref);
        accountCategory.addPreference(orgNamePref);
        accountCategory.addPreference(orgIdPref);

        // A product ID of -1 hides this row, and the same test selects the logout path below.
        if (LoginStore.getProductId() != -1) {
            EditTextPreference productIdPref = buildReadOnlyPref(
                    "Product ID",
                    String.valueOf(LoginStore.getProductId())
            );

            accountCategory.addPreference(productIdPref);
        }

        ButtonPreference logoutBtn = buildButtonPref("Logout", (view) -> {

            // The app_id resource must hold an integer, or parseInt throws NumberFormatException
            // inside the click.
            int app_id = Integer.parseInt(getString(R.string.app_id));
            // For COVER_TEAM, a DeviceRegisterRequest carrying the device name, device id and app
            // id is sent before logging out.
            if (app_id == APP_TYPE.COVER_TEAM.val()) {
                String deviceName = Utils.deviceName();

                DeviceRegisterRequest request = new DeviceRegisterRequest(
                        deviceName,
                        LoginStore.getDeviceId(),
                        app_id,
                        null,
                        "Android");

                Single<LETSApiResponse> single = Api.Service.getInstance().registerDevice(request);
                // doFinally runs after success or error alike, so the user is logged out whatever
                // the server answers. observeOn puts actualLogout on the main thread. Errors are
                // only logged.
                single.observeOn(AndroidSchedulers.mainThread()) //
                        .doFinally(() -> {
                            actualLogout();
                        }) //
                        .subscribe(res -> { }, e -> Timber.d("Error Thread ID: %s", Thread.currentThread().getId()));
            } else if (LoginStore.getProductId() != -1) {
                // For other app types that have a product ID, the device is re-registered against
                // that product instead.
                String deviceName = Utils.deviceName();

                ProductDeviceRequest request = new ProductDeviceRequest(
                        deviceName,
                        LoginStore.getDeviceId(),
                        null,
                        "Android");

                Single<LETSApiResponse> single = Api.Service.getInstance().registerDeviceForProduct(LoginStore.getProductId(), request);
                single.observeOn(AndroidSchedulers.mainThread()) //
                        .doFinally(() -> {
                            actualLogout();
                        }) //
                        .subscribe(res -> { }, e -> Timber.d("Error Thread ID: %s", Thread.currentThread().getId()));
            } else {
                // With no product ID and a non-COVER_TEAM app, logout happens at once with no
                // network call.
                actualLogout();
            }
        });

        accountCategory.addPreference(logoutBtn);

        setPrefs();
    }

    /**
     * Clears the stored login first, then finishes the hosting activity and starts
     * LauncherActivity. Both null checks matter because this can run from an async callback after
     * the fragment has been detached.
     */
    protected void actualLogout() {
        LoginStore.clear();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context, LauncherActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Attaches the category to the shared screen immediately and returns it so callers can add
     * rows to it.
     */
    protected PreferenceCategory addCategory(String categoryTitle) {
        PreferenceCategory category = new PreferenceCategory(context);
        category.setTitle(categoryTitle);
        screen.addPreference(category);
        return category;
    }

    /**
     * The same array serves as both labels and stored values, so the saved value is the displayed
     * text. The default is options[defaultIndex], so an index outside the array throws. The
     * summary always shows the current value.
     */
    protected ListPreference buildListPref(String key, String listTitle,
                                           String[] options, int defaultIndex) {
        ListPreference lp = new ListPreference(context);

        lp.setDefaultValue(options[defaultIndex]);
        lp.setEntries(options);
        lp.setEntryValues(options);
        lp.setKey(key);
        lp.setSummaryProvider(new Preference.SummaryProvider() {
            @Override
            public CharSequence provideSummary(Preference preference) {
                ListPreference listPref = (ListPreference) preference;
                return listPref.getValue();
            }
        });

        // Nulling both button texts leaves the list dialog without OK or Cancel buttons.
        lp.setPositiveButtonText(null);
        lp.setNegativeButtonText(null);
        lp.setDialogTitle(listTitle);
        lp.setTitle(listTitle);

        return lp;
    }

    /**
     * Disabled, unselectable and non-persistent. setShouldDisableView(false) keeps the row drawn
     * normally even though it is disabled.
     */
    protected EditTextPreference buildReadOnlyPref(String title, String value) {
        EditTextPreference pref = new EditTextPreference(context);
        pref.setTitle(title);
        pref.setSelectable(false);
        pref.setShouldDisableView(false);
        pref.setPersistent(false);
        pref.setEnabled(false);
        pref.setSummary(value);

        return pref;
    }

    /**
     * The initial summary is the stored string, or defaultVal when none is stored. After that, the
     * change listener copies each new value into the summary. Returning true lets the new value be
     * saved; returning false would discard the edit.
     */
    protected EditTextPreference buildEditTextPref(String key, String title, String defaultVal) {
        EditTextPreference pref = new EditTextPreference(context);
        pref.setKey(key);
        pref.setTitle(title);
        pref.setOnPreferenceChangeListener((preference, newValue) -> {
            preference.setSummary(String.valueOf(newValue));
            return true;
        });
        // For example, if "secret" is stored under SETTINGS_PASSWORD, the row shows "secret"; if
        // nothing is stored, it shows "".
        pref.setSummary(sharedPrefs.getString(key, defaultVal));
        pref.setDefaultValue(defaultVal);

        return pref;
    }

    /**
     * Only switches the keyboard to digits; the value is still stored and read as a String.
     */
    protected EditTextPreference buildIntegerPref(String key, String title, String defaultVal) {
        EditTextPreference pref = buildEditTextPref(key, title, defaultVal);
        pref.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {

            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        });
        return pref;
    }

    protected SwitchPreferenceCompat buildSwitchPref(String key, String title, String summary, Boolean defaultVal) {
        SwitchPreferenceCompat pref = new SwitchPreferenceCompat(context);
        pref.setKey(key);
        pref.setTitle(title);
        pref.setSummary(summary);
        // The default is used only while no value is stored under the key.
        pref.setDefaultValue(defaultVal);
        return pref;
    }

    /**
     * The title doubles as the key, so two buttons with the same title share a key. The row itself
     * is unselectable; clicks come from the Button in R.layout.button_pref, which ButtonPreference
     * wires to onClick.
     */
    protected ButtonPreference buildButtonPref(String title, View.OnClickListener onClick) {
        ButtonPreference pref = new ButtonPreference(context, title, onClick);

        pref.setKey(title);
        pref.setSelectable(false);
        pref.setPersistent(false);
        pref.setEnabled(true);

        pref.setLayoutResource(R.layout.button_pref);

        return pref;
    }

    protected SeekBarPreference buildSeekPref(String key, String title, String summary,
                                              int defaultValue, int minValue, int maxValue){
        SeekBarPreference pref = new SeekBarPreference(context);
        pref.setKey(key);

        // The range is set before setValue, so the default falls inside minValue..maxValue.
        // setUpdatesContinuously makes the value update while dragging, not only on release.
        pref.setMin(minValue);
        pref.setSeekBarIncrement(1);
        pref.setUpdatesContinuously(true);
        pref.setMax(maxValue);
        pref.setValue(defaultValue);
        pref.setTitle(title);
        pref.setSummary(summary);
        return pref;
    }

    /**
     * Called at the end of setupPrefs so the screen is complete when it is attached.
     */
    protected void setPrefs() {
        setPreferenceScreen(screen);
    }
}
