/*
 * Holds shared viewer-side state for watching a stream by PIN, published through relays that
 * screens can observe. Once pin is set, getCoverInfo looks it up and pushes the result into
 * coverInfo, loading, error and remoteStreamState. startCheckingPin repeats that lookup every 2.5
 * seconds until stopCheckingPin is called. putInitialCoverInfo seeds the same relays from a result
 * obtained elsewhere, and reset returns the status relays to their starting values.
 */
package us.pelvarex.android.drone.lets.viewmodels

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import us.pelvarex.android.drone.lets.LetsPlayerState
import us.pelvarex.lets4.lib.models.CoverProduct
import us.pelvarex.lets4.lib.models.PinCoverProductRequest
import us.pelvarex.lets4.lib.networking.Api

object LetsViewStreamViewModel {
    var pin: String = ""
    var timerDisposable: Disposable? = null
    val loading = BehaviorRelay.createDefault(false)
    val error = BehaviorRelay.createDefault("")
    val coverInfo: BehaviorRelay<CoverProduct> = BehaviorRelay.create<CoverProduct>()
    /**
     * Holds INVALID_PIN_OR_STREAM_ENDED at start and again after reset, until a lookup reports
     * otherwise.
     */
    val remoteStreamState: BehaviorRelay<RemoteStreamState> = BehaviorRelay.createDefault(RemoteStreamState.INVALID_PIN_OR_STREAM_ENDED)
    val playbackState: BehaviorRelay<LetsPlayerState> = BehaviorRelay.createDefault(LetsPlayerState.IDLE)
    var pinFromLink: String? = null

    fun streamLinkToString(info: CoverProduct): String? {
        info.active_status?.let {
            val cover_info = it.cover_info!!
            val app_name = it.app_name!!
            val stream_name = it.stream_name!!

            return "rtmp://${cover_info}/$app_name/$stream_name"
        }

        return null
    }

    fun putInitialCoverInfo(info: CoverProduct) {
        coverInfo.accept(info)

        // A missing active_status is read as a paused stream and any present one as live, the same
        // rule getCoverInfo applies.
        if (info.active_status == null) {
            remoteStreamState.accept(RemoteStreamState.PAUSED)
        } else {
            remoteStreamState.accept(RemoteStreamState.LIVE)
        }
    }

    fun getCoverInfo() {
        error.accept("")
        loading.accept(true)

        Api.getInstance()
            .getPinCoverTeamProducts(PinCoverProductRequest(pin))
            .subscribe({
                coverInfo.accept(it)

                if (it.active_status == null) {
                    remoteStreamState.accept(RemoteStreamState.PAUSED)
                } else {
                    remoteStreamState.accept(RemoteStreamState.LIVE)
                }

                loading.accept(false)
            }, {
                val message = Api.getErrorMessage(it)

                // Only these two messages change remoteStreamState; any other failure keeps the
                // last state but still publishes its message.
                when (message) {
                    "Invalid PIN" -> {
                        remoteStreamState.accept(RemoteStreamState.INVALID_PIN_OR_STREAM_ENDED)
                    }
                    "Max Viewers" -> {
                        remoteStreamState.accept(RemoteStreamState.MAX_VIEWERS)
                    }
                }

                loading.accept(false)
                error.accept(message)
            })
    }

    fun reset() {
        loading.accept(false)
        error.accept("")
        playbackState.accept(LetsPlayerState.IDLE)
        remoteStreamState.accept(RemoteStreamState.INVALID_PIN_OR_STREAM_ENDED)
    }

    // Polls using the pilot dashboard's shared timer
    @Synchronized
    fun startCheckingPin() {
        // The guard reads the dashboard's timer, so if viewer-limit polling is already running no
        // PIN polling starts, and stopCheckingPin ends whichever of the two is running.
        if (PilotDashboardViewModel.timerDisposable == null) {
            // Ticks at once and then every 2500 ms, each tick sending a fresh request and toggling
            // loading.
            PilotDashboardViewModel.timerDisposable = Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        getCoverInfo()
                    }
        }
    }

    @Synchronized
    fun stopCheckingPin() {
        PilotDashboardViewModel.timerDisposable?.dispose()
        PilotDashboardViewModel.timerDisposable = null
    }
}
