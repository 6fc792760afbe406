/*
 * Picks server base URLs and a purchases SDK key from the server environment number stored in
 * LoginStore, and holds fixed API setting names and a dial string.
 */
package us.pelvarex.lets4.lib.core;

public final class Constants {
    public static String apiurl() {
        // The lets.api.url system property, when set, wins over every environment.
        if (System.getProperty("lets.api.url") != null) {
            return System.getProperty("lets.api.url");
        }
        // Environments 0, 1 and 3 each get their own host; any other number, such as 2, falls
        // through to the last branch.
        if (LoginStore.getServerEnvironment() == 0) {
            return "https://devapi.vendor.example";
        } else if (LoginStore.getServerEnvironment() == 1) {
            return "https://testapi.vendor.example";
        } else if (LoginStore.getServerEnvironment() == 3) {
            return "https://nz.api.vendor.example";
        } else {
            return "https://api.vendor.example";
        }
    }

    public static String textUrl() {
        // Uses the same environment mapping as apiurl, but has no system-property override.
        if (LoginStore.getServerEnvironment() == 0) {
            return "https://devtext.vendor.example";
        } else if (LoginStore.getServerEnvironment() == 1) {
            return "https://testtext.vendor.example";
        } else if (LoginStore.getServerEnvironment() == 3) {
            return "https://nz.text.vendor.example";
        } else {
            return "https://text.vendor.example";
        }
    }

    public static String websiteUrl() {
        if (LoginStore.getServerEnvironment() == 0) {
            return "https://dev.vendor.example";
        } else if (LoginStore.getServerEnvironment() == 1) {
            return "https://test.vendor.example";
        } else if (LoginStore.getServerEnvironment() == 3) {
            return "https://nz.dashboard.vendor.example";
        } else {
            return "https://dashboard.vendor.example";
        }
    }

    public static String skyVisionUrl() {
        // Only environment 0 is distinguished here; every other number shares one host.
        if (LoginStore.getServerEnvironment() == 0) {
            return "https://devvision.vendor.example";
        } else {
            return "https://vision.vendor.example";
        }
    }

    public static String purchasesSdkKey() {
        // The key follows the same single split as skyVisionUrl: environment 0 gets one key and
        // all others share the second.
        if (LoginStore.getServerEnvironment() == 0) {
            return "YOUR_DEV_PURCHASES_SDK_KEY";
        } else {
            return "YOUR_PURCHASES_SDK_KEY";
        }
    }

    /**
     * Names of settings sent to or read from the API.
     */
    public static final String API_SETTING_CALLER_ID = "caller_id";
    public static final String API_SETTING_SPOOF_TYPE = "spoof_type";
    public static final String API_SETTING_UC_PHONE = "uc_phone";
    public static final String API_SETTING_TARGET_NUM = "target_phone";
    public static final String API_SETTING_COOP_NUM = "coop_phone";
    public static final String DIAL_STRING_3_WAY_CALL = "*";
}
