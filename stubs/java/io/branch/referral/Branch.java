/*
 * Stand-in for the Branch links SDK (io.branch.referral.Branch), which is not served here:
 * Branch's link server cannot be had on this machine. Written from this project's callers
 * (App.kt, utils/BranchHelper.kt, BranchLinkSplashActivity.kt, BranchLauncherActivity.java).
 *
 * Sessions: the link a session is on is the Uri given to withData, or else the data Uri of the
 * activity's current intent. Its own query parameters are the referring params (name to first
 * value, all strings), so https://host/?viewer_pin=1234 gives {"viewer_pin":"1234"}; no link, or
 * a link without a query, gives {}. The listener is called at once, on the calling thread, with
 * a null error; when the device has no connected network (as Branch's server cannot be reached
 * then) it gets null params and a BranchError instead.
 *
 * Links: BranchUniversalObject.generateShortUrl builds LINK_HOST/?... (TEST_LINK_HOST in test
 * mode) from the link properties and metadata; see BranchUniversalObject.
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class Branch {

    /** Where generated links point. The .invalid top-level domain never resolves. */
    public static final String LINK_HOST = "links.branch-stand-in.invalid";
    /** Where generated links point after enableTestMode. */
    public static final String TEST_LINK_HOST = "test-links.branch-stand-in.invalid";

    private static final String TAG = "BranchStandIn";

    private static Branch instance;
    private static volatile boolean loggingEnabled;
    private static volatile boolean testMode;

    private Branch() {
    }

    /** The one Branch instance, made on first call. */
    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    /** Logs sessions and generated links under the tag "BranchStandIn". */
    public static void enableLogging() {
        loggingEnabled = true;
    }

    /** Generated links use TEST_LINK_HOST from now on. */
    public static void enableTestMode() {
        testMode = true;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    /**
     * The link BranchUniversalObject generates: https://LINK_HOST/ (TEST_LINK_HOST in test mode)
     * with one query parameter per entry of params, in their order.
     */
    public static String buildLink(Map<String, String> params) {
        Uri.Builder link = new Uri.Builder()
                .scheme("https")
                .authority(testMode ? TEST_LINK_HOST : LINK_HOST)
                .path("/");
        for (Map.Entry<String, String> param : params.entrySet()) {
            link.appendQueryParameter(param.getKey(), param.getValue());
        }
        String url = link.build().toString();
        log("link " + url);
        return url;
    }

    private static void log(String message) {
        if (loggingEnabled) Log.d(TAG, message);
    }

    /** The query parameters of link as a JSON object; {} for null or opaque links. */
    static JSONObject paramsOf(Uri link) {
        JSONObject params = new JSONObject();
        if (link == null || !link.isHierarchical()) return params;
        for (String name : link.getQueryParameterNames()) {
            try {
                params.put(name, link.getQueryParameter(name));
            } catch (JSONException ignored) {
                // Names are non-null strings; a null value would only leave the name out.
            }
        }
        return params;
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public interface BranchLinkShareListener {
        void onShareLinkDialogLaunched();

        void onShareLinkDialogDismissed();

        void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error);

        void onChannelSelected(String channelName);
    }

    public static final class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri data;

        private InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        /** The link the session is on; null means the activity's intent data. */
        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        /** Starts the session and hands the link's params to the callback. */
        public void init() {
            Uri link = data;
            if (link == null && activity != null && activity.getIntent() != null) {
                link = activity.getIntent().getData();
            }
            if (!online()) {
                log("session on " + link + ": no network");
                if (callback != null) callback.onInitFinished(null,
                        new BranchError("Trouble initializing Branch. Check network connectivity."));
                return;
            }
            JSONObject params = paramsOf(link);
            log("session on " + link + ": " + params);
            if (callback != null) callback.onInitFinished(params, null);
        }

        private boolean online() {
            if (activity == null) return true;
            ConnectivityManager connectivity =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
            return network != null && network.isConnected();
        }

        /** Starts a new session, as init does, for a newly delivered intent. */
        public void reInit() {
            init();
        }
    }
}
