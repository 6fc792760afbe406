/*
 * Static helpers shared across the app: JSON conversion with Moshi, starting login and phone
 * calls, keyboard and input checks, file hashing, phone-number formatting with libphonenumber,
 * notification channel setup, duration text, reading a user id from a JWT body and finding a
 * two-letter country code. Most methods keep no state. The two phone formatters share one
 * PhoneNumberUtil held in a static field, built on first use from the Context passed in. Many
 * failures are caught and returned as null, an empty string, -1 or the input itself instead of
 * being thrown.
 */
package us.pelvarex.lets4.lib;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

import us.pelvarex.lets4.lib.activity.MainLoginActivity;

public class Utils {
    /**
     * Built lazily by formatNumber or formatUSNumberE164, whichever runs first, then reused by
     * both.
     */
    private static PhoneNumberUtil phoneNumberUtil;
    /**
     * Public, static and mutable, so any code in the process can read or change it; it holds
     * nothing past the life of the process.
     */
    public static HashMap loginState = new HashMap<String,String>();

    /**
     * Null input gives a null String, not the JSON text "null". The adapter comes from the runtime
     * class, so a subclass is written with its own fields. Each call builds a new Moshi with the
     * Kotlin reflection factory.
     */
    public static <T> String toJson(T value) {
        if (value == null) {
            return null;
        }
        Moshi moshi =  new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
        JsonAdapter<T> adapter = (JsonAdapter<T>) moshi.adapter(value.getClass());
        return adapter.toJson(value);
    }

    /**
     * Returns null when reading fails with an IOException (not logged) or when the JSON does not
     * match cls (JsonDataException, logged as a warning). Other runtime exceptions propagate to
     * the caller.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
        JsonAdapter<T> adapter = moshi.adapter(cls);
        try {
            return adapter.fromJson(json);
        }catch(IOException ioe) {
            return null;
        }catch(JsonDataException jde) {
            Timber.w("(Need to refresh probably) Exception decoding: "+cls.getName());
            Timber.w(jde);
        }
        return null;
    }

    /**
     * T is erased at runtime, so the list type is declared with Object elements, and Moshi's
     * Object adapter writes each element.
     */
    public static <T> String toJsonList(List<T> list) {
        Type returnType = Types.newParameterizedType(List.class, Object.class);
        JsonAdapter<List<T>> adapter = new Moshi.Builder()
                .add(new KotlinJsonAdapterFactory())
                .build()
                .adapter(returnType);

        return adapter.toJson(list);
    }

    /**
     * The result comes back to the caller's onActivityResult under the given request code.
     * NO_HISTORY drops the login screen from the back stack once the user leaves it.
     */
    public static void startLogin(Activity activity, int  request) {
        Intent i = new Intent(activity, MainLoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivityForResult(i, request);
    }

    /**
     * Timber applies this tag only to the next log call on the current thread, so call it just
     * before logging.
     */
    public static void setTag(Object o) {
        Timber.tag(o.getClass().getSimpleName());
    }

    /**
     * For example, manufacturer "Acme" and model "X1" give "Acme X1".
     */
    public static String deviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return manufacturer + " " + model;
    }

    /**
     * ACTION_CALL places the call at once instead of opening the dialer, so the app must hold the
     * CALL_PHONE permission or startActivity throws a SecurityException. The number is put into
     * the tel: URI unchanged.
     */
    public static void callPhone(Context context, String number) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);
    }

    /**
     * A null EditText does nothing. Any exception from the service lookup or the hide call is
     * printed and ignored.
     */
    public static void hideKeyBoard(EditText editText) {
        try {
            if (editText != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when the text has any non-whitespace character, and clears an earlier error.
     * Blank text such as "   " trims to "", so the field shows "Required!", takes focus and the
     * method returns false.
     */
    public static boolean isNotEditTextEmpty(EditText editText) {
        if (editText.getText().toString().trim().equalsIgnoreCase("")) {
            editText.setError("Required!");
            editText.requestFocus();
        } else {
            editText.setError(null);
            return true;
        }

        return false;
    }

    /**
     * Only the first character changes, using the default locale: "hello World" becomes "Hello
     * World". Null and "" are returned as they are.
     */
    public static String capitalizeFirstLetter(String original){
        if(original == null || original.length() == 0) {
            return original;
        }
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    /**
     * Streams the file through SHA-256 in 1,000,000-byte chunks, so a large file never has to fit
     * in memory. Returns 64 lowercase hex characters. Returns null for a null file, a missing or
     * unreadable file, or a platform without SHA-256.
     */
    public static String FastSHA256Hash(File file) {
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[1000000]; //you can configure the buffer size
            long position = 0, offset = 0;
            long length = randomAccessFile.length();
            int numberOfBytesRead;

            while (position < length)
            {
                // Reads a full buffer, or only what is left at the end. A 2,500,000-byte file is
                // read as 1,000,000, then 1,000,000, then 500,000. The int cast cannot overflow
                // because offset is never larger than the buffer.
                offset = length - position >= buffer.length ? buffer.length : length - position;
                numberOfBytesRead = (int) offset;
                randomAccessFile.read(buffer, 0, numberOfBytesRead);
                md.update(buffer, 0, numberOfBytesRead);
                position += numberOfBytesRead;
            }

            byte[] b = md.digest();

            StringBuffer sb = new StringBuffer();
            // Masking with 0xFF maps a signed byte to 0..255, and the padding keeps two digits per
            // byte: 0x0A becomes "0a", not "a".
            for (int i = 0; i < b.length; i++) {
                String hex = Integer.toHexString(b[i] & 0xFF);
                if (hex.length() == 1) sb.append('0');
                sb.append(hex);
            }
            return sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The null region means the number must start with '+' and a country code. If parsing fails,
     * the input is returned unchanged. Country code 1 uses national format, so "+14155550123"
     * becomes "(415) 555-0123". Every other code uses international format.
     */
    public static String formatNumber(String number, Context context) {
        if(phoneNumberUtil == null) {
            phoneNumberUtil = PhoneNumberUtil.createInstance(context);
        }
        String formatted = "";
        try {
            Phonenumber.PhoneNumber pNumber = phoneNumberUtil.parse(number, null);
            if(pNumber.getCountryCode() == 1) {
                formatted = phoneNumberUtil.format(pNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            }else {
                formatted = phoneNumberUtil.format(pNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            }
        }catch(NumberParseException npe) {
            Timber.e("Could not parse number");
            npe.printStackTrace();
            formatted = number;
        }
        return formatted;
    }

    /**
     * "US" is the default region, so a number without '+' is read as a US number. Returns the
     * E.164 form, '+1' followed by ten digits for a US number, only when libphonenumber calls it
     * valid. It returns null when the number is invalid or cannot be parsed.
     */
    public static String formatUSNumberE164(String number, Context context) {
        String e164 = null;
        if(phoneNumberUtil == null) {
            phoneNumberUtil = PhoneNumberUtil.createInstance(context);
        }
        try {
            Phonenumber.PhoneNumber pNumber = phoneNumberUtil.parse(number, "US");
            if(phoneNumberUtil.isValidNumber(pNumber)) {
                e164 = phoneNumberUtil.format(pNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
            }
        }catch(NumberParseException npe) {
            Timber.e("Could not parse number");
            npe.printStackTrace();
        }
        return e164;

    }

    /**
     * Keeps digits and '.', removing everything else: "(415) 555-0123" becomes "4155550123" and
     * "1.5 kg" becomes "1.5". Null gives "".
     */
    public static String digitsOnly(String string) {
        if(string == null) {
            return "";
        }
        return string.replaceAll("[^\\d.]", "");

    }

    public static void createNotificationChannel(String name, String description, Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The name is also the channel id, so a second call with the same name reaches the
            // same channel instead of making a new one.
            String CHANNEL_ID = name;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Zero gives "". Integer division already truncates, so floor and round do not change the
     * values. The result is hours and minutes, each at least two digits: 3725 gives 1 hour and 62
     * % 60 = 2 minutes, so "01:02". 360000 gives "100:00".
     */
    public static String getDurationFormat(int duration) {
        if(duration == 0) {
            return "";
        }

        long hours = Math.round( Math.floor(duration /3600));
        long minutes = Math.round( Math.floor ((duration / 60) % 60));
        long seconds = Math.round( Math.floor (duration % 60));

        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * Any status other than SUCCESS, such as missing, outdated or disabled services, returns
     * false.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {

        Integer gsmServicesAvail = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (gsmServicesAvail == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    /**
     * Parses the header and body as an unsigned token and reads the "id" inside the "user" claim,
     * so a body of {"user":{"id":42}} gives 42. Returns -1 on any failure: a null token, no '.'
     * (which leaves an empty string), bad JSON, a missing claim or an id that is not an Integer.
     */
    public static int userIdFromToken(String token) {
        try {
            // Keep everything up to and including the last '.', dropping the signature
            String base64EncodedBody = token.substring(0, token.lastIndexOf('.') + 1);
            Claims claims = Jwts.parser().base64UrlDecodeWith(Decoders.BASE64URL).parseClaimsJwt(base64EncodedBody).getBody();
            return (Integer)  ((Map)(claims.get("user"))).get("id");
        }catch(Exception e) {
            Timber.e(e);
            return  -1;
        }
    }

    /**
     * Checks the SIM country, then the network country, then the first configured locale's
     * country, and finally falls back to "US". A value is accepted only if it is exactly two
     * characters, and it is upper-cased, so SIM "gb" returns "GB".
     */
    public static String getDeviceCountryCode(Context context) {
        String countryCode;

        // Try to get country code from TelephonyManager service
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null) {
            // Query first getSimCountryIso()
            countryCode = tm.getSimCountryIso();
            if (countryCode != null && countryCode.length() == 2)
                return countryCode.toUpperCase();

            countryCode = tm.getNetworkCountryIso();
            if (countryCode != null && countryCode.length() == 2)
                return countryCode.toUpperCase();
        }
        // If network country not available (tablets maybe), get country code from Locale class
        String country;
        // getLocales() exists only from API 24; older versions read the single locale field.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            country = locale.getCountry();
        }else {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        if(country.length() == 2) {
            return country.toUpperCase();
        }
        // Default to US
        return "US";
    }

    /**
     * Codes not listed, such as 2 to 4, return "N/A".
     */
    public static String productTypeToString(int type) {
        switch(type) {
            case 1:
                return "Investigate";
            case 5:
                return "Transmitter";
            case 6:
                return "Phone";
            case 7:
                return "Respond";
            case 8:
                return "Notify";
            case 9:
                return "Drone";
        }
        return "N/A";
    }

}
