/*
 * Checks the entered stream link and resolves it through the Api service. On success it stores the
 * PIN, hands the returned cover info to LetsViewStreamViewModel and navigates to the video player.
 * Empty input or a failed request instead emits a DialogDestination route for the fragment to
 * show.
 */
package us.pelvarex.android.drone.ui.viewstream

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber
import us.pelvarex.android.drone.DroneStore
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.navigation.DialogDestination
import us.pelvarex.android.drone.navigation.VideoPlayerDestination
import us.pelvarex.android.drone.ui.base.BaseViewModel
import us.pelvarex.lets4.lib.models.PinCoverProductRequest
import us.pelvarex.lets4.lib.networking.Api

class ViewStreamViewModel @Inject constructor() : BaseViewModel() {

    val loadingState = MutableLiveData(false)

    fun connectToStream(link: String) {
        // Only the empty string is rejected here, so a whitespace-only link still goes to the
        // server.
        if (link.isNotEmpty()) {
            loadingState.postValue(true)
           // Results are observed on the main thread because both handlers set navigation.value
           // directly, which LiveData allows only there.
           v1Disposable.add(
                Api.Service
                    .getInstance()
                    .getPinCoverTeamProducts(PinCoverProductRequest(link))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ product ->
                        LetsViewStreamViewModel.pin = link
                        DroneStore.lastPin = link
                        LetsViewStreamViewModel.putInitialCoverInfo(product)
                        loadingState.postValue(false)
                        navigation.value = VideoPlayerDestination()
                    }, { e ->
                        DroneStore.lastPin = ""
                        Timber.e(e)
                        loadingState.postValue(false)
                        navigation.value = DialogDestination("INVALID_PIN_WARNING")
                    })
            )
        } else {
            navigation.value = DialogDestination("DIALOG_ROUTE_STREAM_NOT_EXISTS_WARNING")
        }
    }

    companion object {
        private const val TAG = "ViewStreamViewModel"
    }
}
