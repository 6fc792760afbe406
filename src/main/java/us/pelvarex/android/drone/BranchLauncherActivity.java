/*
 * Starts a Branch deep-link session on each start and re-initializes it on each new intent, and
 * both paths report to the same listener. On success, the listener copies viewer_pin from the link
 * parameters into the shared LetsViewStreamViewModel.INSTANCE holder.
 */
package us.pelvarex.android.drone;

import android.content.Intent;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel;
import us.pelvarex.lets4.lib.activity.LauncherActivity;

public class BranchLauncherActivity extends LauncherActivity {

    @Override
    public void onStart() {
        super.onStart();
        Timber.e("BranchLauncherActivity onStart");

        // Passes the launching intent's data URI, or null when there is no intent.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(getIntent() != null ? getIntent().getData() : null).init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it, and the two extras are on it before
        // reInit runs.
        this.setIntent(intent);
        intent.putExtra("branch_force_new_session", true);
        intent.putExtra("branch_used", true);
        Timber.e("BranchLauncherActivity onNewIntent");

        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit();
    }

    private Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            if (error == null) {
                // params are the deep linked params associated with the link that the user clicked before showing up
                Timber.i(referringParams.toString());
                try {
                    // getString throws JSONException when viewer_pin is absent, so a link without
                    // it leaves the stored pin unchanged.
                    String viewerPin = referringParams.getString("viewer_pin");
                    LetsViewStreamViewModel.INSTANCE.setPinFromLink(viewerPin);
                    Timber.e("SET VIEWER PIN: " + LetsViewStreamViewModel.INSTANCE.getPinFromLink());
                } catch (JSONException e) {
                    Timber.e("no viewer pin in link");
                    // not found
                }

            } else {
                Timber.e(error.getMessage());
            }
        }
    };
}
