/*
 * Drives the pilot's side of a stream: starting and stopping streaming, tracking the viewer PIN,
 * and polling the viewer count and viewer limit, all published through relays.
 * setStreamState(STARTED) chains PIN regeneration, a settings refresh and a video-server lookup
 * before writing the server details into DroneStore and emitting STARTED. Every streamState change
 * is copied back into DroneStore.streamState. startCheckingViewerLimit polls product status every
 * 2.5 seconds through timerDisposable, which LetsViewStreamViewModel also uses for its own
 * polling. Both the start flow and the polling first require a positive product id from
 * LoginStore.
 */
package us.pelvarex.android.drone.lets.viewmodels

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber
import us.pelvarex.android.drone.DroneStore
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.networking.Api

object PilotDashboardViewModel {
    var timerDisposable: Disposable? = null
    /**
     * Kept so that a STOPPED request can cancel a start that has not finished.
     */
    private var startDisposable: io.reactivex.disposables.Disposable? = null
    val loading = BehaviorRelay.createDefault(false)
    val error = BehaviorRelay.createDefault("")
    /**
     * Read through SafeLoginSettings so that creating this object does not throw when the lookup
     * fails; in that case the PIN starts empty.
     */
    val viewerPin = BehaviorRelay.createDefault(SafeLoginSettings.getSettingByName("viewer_pin"))
    val streamState = BehaviorRelay.createDefault(DroneStore.streamState)
    val viewers: BehaviorRelay<Int> = BehaviorRelay.createDefault(0)
    /**
     * Stays -1 until a status response carries cover_limit, and reset sets it back.
     */
    val maxViewers: BehaviorRelay<Int> = BehaviorRelay.createDefault(-1)

    init {
        // The relay replays its current value, so the first write stores DroneStore's own state
        // back into it; each later change is then mirrored.
        streamState.subscribe {
            Timber.e("Stream Strate updated to: $it")

            DroneStore.streamState = it
        }
    }

    private fun getProductStatus() {
        val productId = LoginStore.getProductId()

        // A non-positive id is treated as no registration, and no request is sent.
        if (productId <= 0) {
            error.accept("Invalid product registration. Your accout may have expired or you may need to log in again.")

            return
        }

        Api.getInstance()
            .getProductStatus(productId)
            .subscribe({ cover ->
                cover.active_status?.let {
                    it.num_cover_team?.let {
                        viewers.accept(it.toInt())
                    }
                }

                cover.cover_limit?.let {
                    maxViewers.accept(it.toInt())
                }
            }, {
                error.accept(Api.getErrorMessage(it))
            })
    }

    fun setStreamState(newState: DroneStreamState) {
        error.accept("")

        val productId = LoginStore.getProductId()

        if (productId <= 0) {
            error.accept("Invalid product registration. Your accout may have expired or you may need to log in again.")

            return
        }

        val api = Api.getInstance()

        when(newState) {
            DroneStreamState.STARTED -> {
                loading.accept(true)

                // Each step waits for the one before: a new viewer PIN, then the refreshed
                // settings, which are stored so that viewerPin can read the new PIN, then the
                // video server for the "us-east-2" region.
                startDisposable = api
                    .regenerateViewerPin(productId)
                    .flatMap {
                        api.getProductSettings(productId)
                    }
                    .flatMap {
                        LoginStore.putProductSettings(it)

                        viewerPin.accept(LoginStore.getProductSettingByName("viewer_pin"))

                        return@flatMap api.getVideoServer2(productId, "us-east-2")
                    }
                    .doFinally {
                        loading.accept(false)
                    }
                    .subscribe({
                        DroneStore.host = it.host
                        DroneStore.appName = it.app_name
                        DroneStore.streamKey = it.stream_key
                        streamState.accept(DroneStreamState.STARTED)
                    }, {
                        // Any failed step leaves the stream STOPPED and publishes that step's
                        // error message.
                        streamState.accept(DroneStreamState.STOPPED)
                        error.accept(Api.getErrorMessage(it))
                    })
            }
            DroneStreamState.STOPPED -> {
                // A start still under way would otherwise emit STARTED over this stop.
                startDisposable?.dispose()
                streamState.accept(DroneStreamState.STOPPED)
            }
            DroneStreamState.PAUSED -> {
                streamState.accept(DroneStreamState.PAUSED)
            }
            DroneStreamState.STREAMING -> {
                streamState.accept(DroneStreamState.STREAMING)
            }

            else -> {}
        }
    }

    @Synchronized
    fun startCheckingViewerLimit() {
        // A second call while polling is running is ignored, so only one timer exists.
        if (timerDisposable == null) {
            timerDisposable = Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                .subscribe {
                    getProductStatus()
                }
        }
    }

    @Synchronized
    fun stopCheckingViewerLimit() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

    /**
     * Leaves streamState and viewerPin unchanged; only the status and the counters are cleared.
     */
    fun reset() {
        loading.accept(false)
        error.accept("")

        viewers.accept(0)
        maxViewers.accept(-1)
    }
}
