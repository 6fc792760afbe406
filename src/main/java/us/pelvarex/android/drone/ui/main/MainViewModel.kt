/*
 * Logs the user out by first sending a device registration request for the stored product and then
 * running the logout use case. The use case sits in doFinally, so it runs after the request
 * succeeds or fails, on the main thread.
 */
package us.pelvarex.android.drone.ui.main

import androidx.fragment.app.FragmentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber
import us.pelvarex.android.drone.ui.base.BaseViewModel
import us.pelvarex.android.drone.usecase.LogoutUseCase
import us.pelvarex.lets4.lib.Utils
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.models.ProductDeviceRequest
import us.pelvarex.lets4.lib.networking.Api

class MainViewModel @Inject constructor(
    private val logoutUseCase: LogoutUseCase
) : BaseViewModel() {


    fun logout(activity: FragmentActivity?) {
        Api.getInstance()
            .registerDeviceForProduct(
                LoginStore.getProductId(),
                ProductDeviceRequest(Utils.deviceName(), LoginStore.getDeviceId(), null, "Android")
            )
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Also reached on error, so a failed request never blocks logout.
                logoutUseCase.execute(activity)
            }
            .subscribe(
                {
                },
                {
                    // Only the thread id is logged here; the error object itself is not.
                    Timber.d("Error Thread ID: %s", Thread.currentThread().id)
                })
    }

    companion object {

        private val TAG = "MainViewModel"
    }
}
