/*
 * Shows a splash screen while the Branch SDK resolves an opening deep link, then copies any viewer
 * PIN from the link into LetsViewStreamViewModel and restarts the app at LauncherActivity. onStart
 * starts the session with the launching intent's data. onNewIntent reinitialises it for a link
 * that arrives while the activity is open. Both report to the same listener, which navigates
 * whether or not Branch returned an error.
 */
package us.pelvarex.android.drone

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.lets4.lib.activity.LauncherActivity

class BranchLinkSplashActivity : AppCompatActivity() {

    private val branchReferralInitListener: Branch.BranchReferralInitListener =
        Branch.BranchReferralInitListener { referringParams: JSONObject?, error: BranchError? ->
            onReferralInit(referringParams, error)
        }

    override fun onStart() {
        super.onStart()
        setContentView(R.layout.fragment_splash)

        Timber.e("BranchLauncherActivity onStart")
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(intent?.data)
            .init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent must replace the current one before reInit, so that Branch reads the
        // newly arrived link.
        setIntent(intent)
        Timber.e("BranchLauncherActivity onNewIntent")
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit()
    }
    private fun onReferralInit(referringParams: JSONObject?, error: BranchError?) {
        if (error == null) {
            Timber.i(referringParams.toString())
            try {
                LetsViewStreamViewModel.pinFromLink = referringParams!!.getString("viewer_pin")
                Timber.e("SET VIEWER PIN: " + LetsViewStreamViewModel.pinFromLink)
            } catch (e: JSONException) {
                Timber.e("no viewer pin in link")
            }

            goToLink()
        } else {
            Timber.e(error.message)
            goToLink()
        }
    }

    private fun goToLink() {
        Timber.e("LAUNC ACT")
        val intent = Intent(this, LauncherActivity::class.java)
        // Together with NEW_TASK, this clears the existing task so the launcher becomes its root
        // and the splash is never returned to.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
