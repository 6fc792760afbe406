/*
 * Sets up the application process. On creation it starts the Branch link session with logging,
 * requests a link through BranchHelper and configures RevenueCat purchases with the SDK key from
 * Constants. On logout it clears the cached state held by the pilot dashboard and saved-stream
 * view models.
 */
package us.pelvarex.android.drone

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import dagger.hilt.android.HiltAndroidApp
import io.branch.referral.Branch
import timber.log.Timber
import us.pelvarex.android.drone.lets.viewmodels.LetsSavedStreamsViewModel
import us.pelvarex.android.drone.lets.viewmodels.PilotDashboardViewModel
import us.pelvarex.android.drone.utils.BranchHelper
import us.pelvarex.lets4.lib.core.Constants

@HiltAndroidApp
class App : HiltApplication() {


    override fun onCreate() {
        super.onCreate()

        //create Branch singleton
        Branch.getAutoInstance(this)
        Branch.enableLogging()

        // Branch is already started above, so this link request comes after getAutoInstance.
        BranchHelper.createLink("538519", this)
        Purchases.configure(
            PurchasesConfiguration.Builder(
                this,
                Constants.purchasesSdkKey()
            ).build()
        )

    }

    override fun onLogout() {
        Timber.i("Handle on logout")
        PilotDashboardViewModel.reset()
        LetsSavedStreamsViewModel.reset()
    }
}
