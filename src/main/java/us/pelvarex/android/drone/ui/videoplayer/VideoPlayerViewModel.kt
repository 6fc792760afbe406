/*
 * Drives the video player screen's state by mirroring the shared LetsViewStreamViewModel streams
 * into LiveData for the view, and requests navigation through the inherited navigation LiveData.
 * Subscriptions are made once in init and kept in disposables. The remote stream state also starts
 * or stops pin checking on LetsViewStreamViewModel. start() runs a separate timed sequence on
 * streamState that has no link to the remote streams.
 */
package us.pelvarex.android.drone.ui.videoplayer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import us.pelvarex.android.drone.lets.LetsPlayerState
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.lets.viewmodels.RemoteStreamState
import us.pelvarex.android.drone.navigation.PopDestination
import us.pelvarex.android.drone.navigation.ToastDestination
import us.pelvarex.android.drone.ui.base.BaseViewModel

class VideoPlayerViewModel @Inject constructor(
) : BaseViewModel() {

    val streamState = MutableLiveData<StreamState>()
    val remoteStreamState = MutableLiveData<RemoteStreamState>()
    val playerState = MutableLiveData<LetsPlayerState>()

    init {
        observeStreamState()
    }

    fun close() {
        navigation.value = PopDestination()
    }

    /**
     * Steps streamState through Occupied, PausedByPilot, Playing and Stopped. Each nested call is
     * scheduled only after the previous one runs, so the states arrive at about 0, 5, 10 and 15
     * seconds.
     */
    fun start() {
        streamState.value = Occupied()
        delay {
            streamState.value = PausedByPilot()
            delay {
                streamState.value = Playing()
                delay {
                    streamState.value = Stopped()
                }
            }
        }
    }

    private fun delay(action: Runnable) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed(action, 5000)
    }

    private fun observeStreamState() {
        // distinctUntilChanged keeps a repeated state from calling startCheckingPin again.
        // postValue lets the emission arrive from any thread.
        disposables.add(
            LetsViewStreamViewModel.remoteStreamState.distinctUntilChanged().subscribe { state ->
                this.remoteStreamState.postValue(state)
                when (state) {
                    RemoteStreamState.LIVE,
                    RemoteStreamState.PAUSED,
                    RemoteStreamState.MAX_VIEWERS -> {
                        LetsViewStreamViewModel.startCheckingPin()
                    }
                    RemoteStreamState.INVALID_PIN_OR_STREAM_ENDED -> {
                        LetsViewStreamViewModel.stopCheckingPin()
                    }
                }
            }
        )
        disposables.add(
            LetsViewStreamViewModel.error.subscribe { message ->
                navigation.postValue(ToastDestination(message))
            }
        )
        disposables.add(
            LetsViewStreamViewModel.playbackState.subscribe {
                playerState.postValue(it)
            }
        )
    }

    companion object {
        private const val TAG = "VideoPlayerViewModel"
    }
}
