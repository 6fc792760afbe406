/*
 * Static helpers that keep the login in Android's AccountManager, under the account type taken
 * from the app's string resources. The password is stored encrypted through Crypto and decrypted
 * on read. Each account added gets a random UUID saved as its "device_id" user data, which
 * getDeviceId reads back later.
 */
package us.pelvarex.lets4.lib.zOld;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.crypto.Crypto;

public class AccountUtils {

    public static String AccountType(Context mContext) {
        return mContext.getString(R.string.authenticator_account_type);
    }

    public static Account GetAccount(Context mContext) {

        AccountManager am = AccountManager.get(mContext);
        // If several accounts of this type exist, only the first one returned is used; null means
        // none is saved.
        Account[] accounts = am.getAccountsByType(AccountType(mContext));
        if (accounts.length > 0) {
            return accounts[0];
        } else {
            return null;
        }

    }

    public static String GetPassword(Context mContext, Account account) {
        AccountManager am = AccountManager.get(mContext);
        String password = am.getPassword(account);
        return Crypto.decrypt(password);
    }

    public static Account GetAccountFromEmail(Context mContext, String email) {
        // Only builds the Account object; nothing is read from or written to AccountManager.
        return new Account(email, AccountType(mContext));
    }

    public static void AddAccount(Context mContext, String email, String password) {

        String accountType = mContext.getString(R.string.authenticator_account_type);
        Account account = new Account(email, accountType);

        AccountManager am = AccountManager.get(mContext);
        String encryptedPassword = Crypto.encrypt(password);

        Bundle account_info = new Bundle();
        // A new UUID is generated for each added account, so the device id stays the same only as
        // long as this account is kept.
        String deviceId = UUID.randomUUID().toString();
        account_info.putString("device_id", deviceId);

        am.addAccountExplicitly(account, encryptedPassword, account_info);

    }

    public static String getDeviceId(Context mContext) {
        // Expects a saved account, since the id is read from the account that GetAccount finds.
        Account a = GetAccount(mContext);
        AccountManager am = AccountManager.get(mContext);
        return am.getUserData(a, "device_id");
    }
}
