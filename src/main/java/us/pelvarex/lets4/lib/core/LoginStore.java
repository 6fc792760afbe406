/*
 * Static store for login state, built on shared preferences through Prefs and on Android's
 * AccountManager. Tokens and product settings are kept as JSON, alongside flags, ids and the
 * account's username, encrypted password and device id. initLoginStore must run first, because it
 * configures Prefs and sets the context every AccountManager path uses. Storing a LETS token also
 * decodes its claims to cache the user id and email; getUserId and getUserEmail read those caches
 * and fall back to decoding the stored token. clear wipes every preference except profile type and
 * server environment, which it writes back.
 */
package us.pelvarex.lets4.lib.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.pixplicity.easyprefs.library.Prefs;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;

import java.util.Map;
import java.util.UUID;

import timber.log.Timber;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.Utils;
import us.pelvarex.lets4.lib.crypto.Crypto;
import us.pelvarex.lets4.lib.models.AWSToken;
import us.pelvarex.lets4.lib.models.AllTokens;
import us.pelvarex.lets4.lib.models.DID;
import us.pelvarex.lets4.lib.models.LETSToken;
import us.pelvarex.lets4.lib.models.ProductDescription;
import us.pelvarex.lets4.lib.models.ProductSetting;
import us.pelvarex.lets4.lib.models.StorageToken;
import us.pelvarex.lets4.lib.models.TokenResponse;

public final class LoginStore {

    /**
     * Keys are fixed strings; renaming one leaves values stored under the old key unread.
     */
    private static final String productSettingsKey = "us.pelvarex.lets4.product_settings";
    private static final String cachedCountryCodeKey = "us.pelvarex.lets4.cachedCountryCodeKey";
    private static final String cachedUserIdKey = "us.pelvarex.lets4.cachedUserIdKey";
    private static final String cachedUserEmailKey = "us.pelvarex.lets4.cachedUserEmailKey";
    private static final String tokenKey = "us.pelvarex.lets4.letstoken";
    private static final String awsKey = "us.pelvarex.lets4.aws";
    private static final String storageKey = "us.pelvarex.lets4.storage";
    private static final String refreshTokenKey = "us.pelvarex.lets4.refresh_token";
    private static final String pushTokenKey = "us.pelvarex.lets4.push_token";
    private static final String deviceIdKey = "us.pelvarex.lets4.device_id";
    private static final String isLoggedInKey = "us.pelvarex.lets4.logged_in";
    private static final String setupComplete = "us.pelvarex.lets4.setupComplete";
    private static final String biometricKey = "us.pelvarex.lets4.biometric";
    private static final String productIdKey = "us.pelvarex.lets4.product_id";
    private static final String locateSessionIdKey = "us.pelvarex.lets4.locate_session_id";
    private static final String orgIdKey = "us.pelvarex.lets4.org_id";
    private static final String orgNameKey = "us.pelvarex.lets4.org_name";
    private static final String profileTypeKey = "us.pelvarex.lets4.profileTypeKey";
    private static final String orgTypeKey = "us.pelvarex.lets4.orgTypeKey";
    private static final String serverEnvironmentKey = "us.pelvarex.lets4.serverEnvironmentKey";
    private static final String usernameKey = "us.pelvarex.lets4.username";
    private static final String passwordKey = "us.pelvarex.lets4.password";
    /**
     * Set by initLoginStore and null before it runs; used to reach AccountManager and the
     * account-type string resource.
     */
    private static Context mContext;

    public static void initLoginStore(Context context) {
        mContext = context;
        new Prefs.Builder()
            .setContext(context)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(context.getPackageName())
            .setUseDefaultSharedPreference(true)
            .build();
    }

    // Product settings
    public static ProductDescription getProductSettings() {
        // A missing entry is parsed from "{}", so callers get whatever Utils.fromJson builds from
        // an empty object.
        String json = Prefs.getString(productSettingsKey, "{}");
        return Utils.fromJson(json, ProductDescription.class);
    }
    public static void putProductSettings(ProductDescription description) {
        Prefs.putString(productSettingsKey, Utils.toJson(description));
    }

    // Tokens
    public static LETSToken getLETSToken() {
        String json = Prefs.getString(tokenKey, "{}");
        return Utils.fromJson(json, LETSToken.class);
    }
    public static void putLETSToken(LETSToken token) {
        Prefs.putString(tokenKey, Utils.toJson(token));
        // Besides the JSON, the user id and email are cached from the token's claims; a decode
        // failure is logged and the token stays stored.
        parseAndStoreUserClaims(token);
    }

    public static AWSToken getAWSToken() {
        String json = Prefs.getString(awsKey, "{}");
        return Utils.fromJson(json, AWSToken.class);
    }
    public static void putAWSToken(AWSToken token) {
        Prefs.putString(awsKey, Utils.toJson(token));
    }

    public static StorageToken getStorageToken() {
        String json = Prefs.getString(storageKey, "{}");
        return Utils.fromJson(json, StorageToken.class);
    }
    public static void putStorageToken(StorageToken token) {
        Prefs.putString(storageKey, Utils.toJson(token));
    }

    public static String getRefreshToken() {
        // Null when no refresh token has been stored.
        return Prefs.getString(refreshTokenKey, null);
    }
    public static void putRefreshToken(String refreshToken) {
        Prefs.putString(refreshTokenKey, refreshToken);
    }

    public static String getPushToken() {
        return Prefs.getString(pushTokenKey, null);
    }
    public static void putPushToken(String pushToken) {
        Prefs.putString(pushTokenKey, pushToken);
    }

    // Indicates the user has logged in in the past
    public static Boolean getIsLoggedIn() {
        return Prefs.getBoolean(isLoggedInKey, false);
    }
    public static void putIsLoggedIn(Boolean isLoggedIn) {
        Prefs.putBoolean(isLoggedInKey, isLoggedIn);
    }


    // Indicates the user has completed the setup process
    public static Boolean getIsSetupComplete() {
        return Prefs.getBoolean(setupComplete, false);
    }
    public static void putIsSetupComplete(Boolean isSetupComplete) {
        Prefs.putBoolean(setupComplete, isSetupComplete);
    }

    public static Boolean getIsBioAuth() {
        return Prefs.getBoolean(biometricKey, false);
    }
    public static void putIsBioAuth(Boolean isBioAuth) {
        Prefs.putBoolean(biometricKey, isBioAuth);
    }


    public static int getProductId() {
        // -1 means no product id has been stored; the other int ids below use the same sentinel.
        return Prefs.getInt(productIdKey, -1);
    }
    public static void putProductId(int productId) {
        Prefs.putInt(productIdKey, productId);
    }

    public static int getLocationSessionId() {
        return Prefs.getInt(locateSessionIdKey, -1);
    }
    public static void putLocationSessionId(int locationSessionId) {
        Prefs.putInt(locateSessionIdKey, locationSessionId);
    }

    public static int getOrgId() {
        return Prefs.getInt(orgIdKey, -1);
    }
    public static void putOrgId(int orgId) {
            Prefs.putInt(orgIdKey, orgId);
    }

    public static String getOrgName() {
        return Prefs.getString(orgNameKey, null);
    }
    public static void putOrgName(String orgName) {
        Prefs.putString(orgNameKey, orgName);
    }

    /**
     * The default 0 equals PROFILE_TYPE.DEFAULT's value.
     */
    public static int getProfileType() { return Prefs.getInt(profileTypeKey, 0); }
    public static void putProfileType(int profileType) {
        Prefs.putInt(profileTypeKey, profileType);
    }

    public static int getOrgType() { return Prefs.getInt(orgTypeKey, 0); }
    public static void putOrgType(int orgType) {
        Prefs.putInt(orgTypeKey, orgType);
    }

    public static int getServerEnvironment() {
        // Default is 2, or 3 when the cached country code is NZ in any case; a stored value
        // overrides both. For example, with nothing stored and country "nz" the result is 3.
        int defaultValue = 2;
        String code = getCountryCode();
        if (code.equalsIgnoreCase("NZ")) {
            defaultValue = 3;
        }
        return Prefs.getInt(serverEnvironmentKey, defaultValue);
    }
    public static void putServerEnvironment(int serverEnvironment) {
        Prefs.putInt(serverEnvironmentKey, serverEnvironment);
    }

    public static String getCountryCode() {
        // "US" until putCountryCode has run.
        return Prefs.getString(cachedCountryCodeKey, "US");
    }

    public static void putCountryCode(String code) {
        Prefs.putString(cachedCountryCodeKey, code);
    }

    public static void putAllTokens(AllTokens tokens) {
        // Only the LETS token is persisted from the bundle, which also refreshes the cached user
        // id and email.
        LoginStore.putLETSToken(tokens.getLets());
    }

    public static String getDeviceId() {
        // The account's user data is preferred; the prefs copy written by putAccount serves when
        // there is no account or reading it throws SecurityException.
        Account account = getAccount();
        if(account == null) {
            return Prefs.getString(deviceIdKey, null);
        }
        try {
            return AccountManager.get(mContext).getUserData(account, "device_id");
        } catch(SecurityException se) {
            return Prefs.getString(deviceIdKey, null);
        }
    }

    public static String getUsername() {
        Account account = getAccount();
        if(account == null) {
            return Prefs.getString(usernameKey, null);
        }
        // The account name is the username; the prefs copy is only read when no account exists.
        return account.name;
    }

    public static String getPassword() {
        Account account = getAccount();
        if(account == null) {
            return null;
        }
        try {
            // putAccount stored the password encrypted; any failure in reading or decrypting
            // yields null.
            return Crypto.decrypt(AccountManager.get(mContext).getPassword(account));
        } catch(Exception e) {
            return null;
        }
    }

    public static void putAccount(String username, String password) {
        // The username goes to prefs first, so getUsername has a value even if adding the account
        // fails.
        Prefs.putString(usernameKey, username);
        String accountType = mContext.getString(R.string.authenticator_account_type);
        String deviceId;
        Account account = getAccount();
        // An existing account, of this or another username, keeps its device id and is removed, so
        // the new account holds the new password. Otherwise a new UUID is generated.
        if(account != null) {
            deviceId = getDeviceId();
            if(deviceId == null) {
                Timber.w("Null device ID even though account exists");
                deviceId = UUID.randomUUID().toString();
            }
            try {
                AccountManager.get(mContext).removeAccountExplicitly(account);
            } catch(Exception e) {}
        } else {
            deviceId = UUID.randomUUID().toString();
        }
        account = new Account(username, accountType);
        // Encrypted before storage; getPassword reverses this with Crypto.decrypt.
        password = Crypto.encrypt(password);
        Bundle bundle = new Bundle();

        // The device id is kept in both prefs and the account bundle, giving getDeviceId a
        // fallback when the account cannot be read.
        Prefs.putString(deviceIdKey, deviceId);
        bundle.putString("device_id", deviceId);
        try {
            AccountManager.get(mContext).addAccountExplicitly(account, password, bundle);
        } catch(SecurityException se) {
            Timber.e("This must be a device with development and production apps - can't add account to shared DB");
        }
    }

    private static Account getAccount() {
        String accountType = mContext.getString(R.string.authenticator_account_type);
        Account[] accounts = AccountManager.get(mContext).getAccountsByType(accountType);
        if(accounts.length > 0) {
            // When several accounts of this type exist, only the first returned is used.
            return accounts[0];
        }
        return null;
    }

    public static String getCallingDidForProduct() {
        ProductDescription settings = getProductSettings();
        // Returns the first DID whose type equals NumberType.IN ignoring case, or null if none
        // does.
        for(DID did : settings.getDids()) {
            if(did.getType().equalsIgnoreCase(NumberType.IN)) {
                return did.getDid();
            }
        }
        return null;
    }

    public static String getProductSettingByName(String name) {
        ProductDescription settings = getProductSettings();
        for(ProductSetting setting : settings.getSettings()) {
            // Names match ignoring case; the first match wins and null means no setting has that
            // name.
            if(setting.getName().equalsIgnoreCase(name)) {
                return setting.getValue();
            }
        }
        return null;
    }

    public static int getUserId() {
        // Only positive ids count as cached; otherwise the stored token is decoded on every call,
        // and the result is not written back here.
        int cachedId = Prefs.getInt(cachedUserIdKey, -1);
        if (cachedId > 0) {
            return cachedId;
        }

        try {
            LETSToken let = getLETSToken();
            String token = let.getToken();
            // Keeps header and payload plus the trailing dot, e.g. "h.p.s" becomes "h.p.", which
            // parseClaimsJwt reads as an unsigned token.
            String signatureLess = token.substring(0, token.lastIndexOf('.') + 1);
            Claims c = Jwts
                        .parser()
                        .base64UrlDecodeWith(Decoders.BASE64URL)
                        .parseClaimsJwt(signatureLess)
                        .getBody();
            // The "user" claim is a map holding "id" and "email"; a missing token, claim or key,
            // or a failed cast, ends in the catch and -1.
            Map userLhm = (Map) c.get("user");
            return (Integer) userLhm.get("id");
        } catch (Exception e) {
            Timber.e(e);
        }
        return -1;
    }

    private static void parseAndStoreUserClaims(LETSToken token) {
        try {
            String tokenStr = token.getToken();
            String signatureLess = tokenStr.substring(0, tokenStr.lastIndexOf('.') + 1);
            Claims c = Jwts
                        .parser()
                        .base64UrlDecodeWith(Decoders.BASE64URL)
                        .parseClaimsJwt(signatureLess)
                        .getBody();
            Map userLhm = (Map) c.get("user");

            // The id is written first; if it is absent, unboxing null throws and the email is not
            // cached either.
            Prefs.putInt(cachedUserIdKey, (Integer) userLhm.get("id"));
            Prefs.putString(cachedUserEmailKey, (String) userLhm.get("email"));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static String getUserEmail() {
        // An empty string means no email is cached.
        String cachedEmail = Prefs.getString(cachedUserEmailKey, "");
        if (!cachedEmail.equalsIgnoreCase("")) {
            return cachedEmail;
        }

        try {
            LETSToken let = getLETSToken();
            String token = let.getToken();
            String signatureLess = token.substring(0, token.lastIndexOf('.') + 1);
            Claims c = Jwts
                        .parser()
                        .base64UrlDecodeWith(Decoders.BASE64URL)
                        .parseClaimsJwt(signatureLess)
                        .getBody();
            Map userLhm = (Map) c.get("user");

            return (String) userLhm.get("email");
        } catch (Exception e) {
            Timber.e(e);
        }
        return "";
    }

    public static void putOrgTypeFromResponse(TokenResponse response) {
            // A missing org type is stored as 0.
            Integer orgType = response.getOrg_type();
            putOrgType(orgType == null ? 0 : orgType);
    }

    public static void clear() {
        // Read before Prefs.clear and written back so they survive logout. With no stored
        // environment and country "NZ", 3 is read here and then stored explicitly, while the
        // country code itself falls back to "US" until putCountryCode runs again.
        int profileType = getProfileType();
        int serverEnvironment = getServerEnvironment();
        Prefs.clear();
        putProfileType(profileType);
        putServerEnvironment(serverEnvironment);
    }
}
