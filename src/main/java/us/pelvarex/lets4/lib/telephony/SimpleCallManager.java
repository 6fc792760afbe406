/*
 * Builds phone dial strings and starts outgoing calls with Android's ACTION_CALL intent, which
 * needs the CALL_PHONE permission when it runs. Numbers are normalized with libphonenumber in
 * formatNumber, using one PhoneNumberUtil that all instances share. The recorded-call methods join
 * four parts into one string: an optional "*82", a calling DID, a run of comma pauses and the
 * interpreter number, which can have a pause after every digit. The makeCall overloads then wrap
 * that string in a "tel:" URI.
 */
package us.pelvarex.lets4.lib.telephony;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import timber.log.Timber;

import us.pelvarex.lets4.lib.core.LoginStore;

public class SimpleCallManager {

    private Context context;

    /**
     * Static, so the metadata loaded by createInstance is shared by every manager. It is created
     * with the context of whichever instance asks for it first.
     */
    private static PhoneNumberUtil phoneNumberUtil;

    public SimpleCallManager(Context context) {
        this.context = context;
        // Called here so the parser is loaded when the manager is built rather than on the first
        // format call.
        this.getPhoneNumberUtil();
    }

    /**
     * Creates the shared parser on the first call and returns the same object on every later call.
     */
    public synchronized PhoneNumberUtil getPhoneNumberUtil() {
        if (phoneNumberUtil == null) {
            phoneNumberUtil = PhoneNumberUtil.createInstance(context);
        }
        return phoneNumberUtil;
    }

    public String formatNumber(String str) {
        String formattedString = str;

        try {
            // "US" is the default region, so a number without a leading "+" or an international
            // prefix parses as a North American number.
            Phonenumber.PhoneNumber phone = getPhoneNumberUtil().parse(str, "US");
            // Country code 1 yields only the national digits; for example, "(555) 123-4567" parses
            // to country 1 and becomes "5551234567".
            if (phone.getCountryCode() == 1) {
                formattedString = String.valueOf(phone.getNationalNumber());
            } else if (context.getResources().getConfiguration().locale.getCountry().equalsIgnoreCase("US")) {
                // When the device locale's country is US, the US international prefix 011 goes in
                // front; for example, country 44 with national number 2079460000 gives
                // "011442079460000".
                formattedString = "011" + phone.getCountryCode()
                        + phone.getNationalNumber();
            } else {
                // On devices with any other locale country, the same number gives "442079460000",
                // with no prefix.
                formattedString = "" + phone.getCountryCode()
                        + phone.getNationalNumber();
            }

        } catch(NumberParseException npe) {
            // If parsing fails, the method returns the input string unchanged.
            Timber.e("Could not parse number");
            npe.printStackTrace();
        }

        Timber.i("Formatted Number: " + formattedString);
        return formattedString;
    }

    public void makeOutboundRecordedCall(String interpreterNumber, int pauses, Boolean dtmf, Boolean star82) {
        // Clamps pauses to the range 0..6. With the two fixed commas from getPauses, the dial
        // string gets between 2 and 8 commas.
        pauses = (pauses > 0) ? (pauses > 6) ? 6 : pauses : 0;

        String formattedInterpreterNumber = formatNumber(interpreterNumber);
        // With dtmf on, "123" becomes "1,2,3", so a pause separates each digit.
        String interpreter = (dtmf) ? longDtmf(formattedInterpreterNumber) : formattedInterpreterNumber;

        // The calling DID comes from LoginStore and goes through the same formatting as the
        // interpreter number.
        String callingDid = formatNumber(LoginStore.getCallingDidForProduct());
        String dialStr = (star82) ? "*82" + callingDid : callingDid;
        // The trailing "#" is percent-encoded because a raw "#" would start a URI fragment and be
        // cut off the number.
        dialStr = dialStr + getPauses(pauses) + interpreter + Uri.encode("#");

        makeCall(dialStr);
    }

    /**
     * Works like the overload above, except that the caller supplies the calling DID and it is
     * used as given, without formatNumber.
     */
    public void makeOutboundRecordedCall(String callingDID, String interpreterNumber, int pauses, Boolean dtmf, Boolean star82) {
        pauses = (pauses > 0) ? (pauses > 6) ? 6 : pauses : 0;

        String formattedInterpreterNumber = formatNumber(interpreterNumber);
        String interpreter = (dtmf) ? longDtmf(formattedInterpreterNumber) : formattedInterpreterNumber;

        String dialStr = (star82) ? "*82" + callingDID : callingDID;
        dialStr = dialStr + getPauses(pauses) + interpreter + Uri.encode("#");

        makeCall(dialStr);
    }

    public void makeCall(String dialString) {
        Timber.e("Final dial string: " + dialString);
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(dialStringUri(dialString));
        context.startActivity(callIntent);
    }

    public void makeCall(String dialString, Boolean star82) {
        makeCall(dialString, star82, new Bundle());
    }

    /**
     * Extras are copied onto the intent when they are not null. The new-task flag is added only
     * when the context is not an Activity, because starting an activity from such a context
     * requires it.
     */
    public void makeCall(String dialString, Boolean star82, Bundle extras) {
        dialString = (star82) ? "*82" + dialString : dialString;
        Timber.e("Final dial string: " + dialString);

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        if (extras != null)
            callIntent.putExtras(extras);

        if (!(context instanceof Activity))
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        callIntent.setData(dialStringUri(dialString));
        context.startActivity(callIntent);
    }

    /**
     * Here the caller decides whether to add the new-task flag, and no extras are attached.
     */
    public void makeCall(String dialString, Boolean star82, Boolean newTask) {
        dialString = (star82) ? "*82" + dialString : dialString;
        Timber.e("Final dial string: " + dialString);

        Intent callIntent = new Intent(Intent.ACTION_CALL);

        if (newTask)
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        callIntent.setData(dialStringUri(dialString));
        context.startActivity(callIntent);
    }

    /**
     * Builds the same intent as makeCall(String) but returns it for the caller to start.
     */
    public Intent getCallIntent(String dialString) {
        Timber.e("Final dial string: " + dialString);
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(dialStringUri(dialString));
        return callIntent;
    }

    /**
     * Always returns at least two commas, plus one more per count; for example, 3 gives ",,,,,".
     * Each comma is a pause in a dial string.
     */
    private String getPauses(int numOfCommas) {
        String commas = ",,";
        for (int i = 0; i < numOfCommas; i++)
            commas+=",";

        return commas;
    }

    private String longDtmf(String s) {
        if (s.length() > 1) {
            // Replacing the empty string puts a comma before every character and one at the end,
            // so "123" becomes ",1,2,3,". The substring then drops the first and last commas. A
            // one-character or empty input is returned unchanged.
            s = s.replace("", ",");
            s = s.substring(1,s.length()-1);
        }
        return s;
    }

    private Uri dialStringUri(String dialString) {
        return Uri.parse("tel:" + dialString);
    }

    private String trimPlus(String number) {
        return number.replace("+", "");
    }
}
