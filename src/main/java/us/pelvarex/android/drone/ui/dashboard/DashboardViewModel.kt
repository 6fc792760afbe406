/*
 * Turns the shared stream state held by PilotDashboardViewModel into LiveData for the dashboard
 * screen, and sends the screen's button presses back as navigation events or new shared stream
 * states. Construction seeds each LiveData, then subscribes to the shared stream state, loading
 * flag, viewer counts and viewer PIN, adding every subscription to disposables. Commands such as
 * pauseStream change only the shared state, and the mapped LiveData then follows through the
 * stream-state subscription.
 */
package us.pelvarex.android.drone.ui.dashboard

import androidx.lifecycle.MutableLiveData

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

import javax.inject.Inject

import timber.log.Timber

import us.pelvarex.android.drone.lets.viewmodels.DroneStreamState
import us.pelvarex.android.drone.lets.viewmodels.PilotDashboardViewModel
import us.pelvarex.android.drone.navigation.DialogDestination
import us.pelvarex.android.drone.navigation.ShareStreamDestination
import us.pelvarex.android.drone.navigation.StreamSettingsDestination
import us.pelvarex.android.drone.ui.base.BaseViewModel
import us.pelvarex.android.drone.usecase.StartStreamUseCase

class DashboardViewModel @Inject constructor(
    private val startStreamUseCase: StartStreamUseCase
): BaseViewModel() {

    companion object {
        private const val TAG = "DashboardViewModel"
    }

    /**
     * Seeded from the shared state's current value, falling back to Stopped when there is none
     * yet, so observers see a state before the first emission arrives.
     */
    val streamState: MutableLiveData<StreamState> = MutableLiveData(streamStateToLiveData(PilotDashboardViewModel.streamState.value ?: DroneStreamState.STOPPED))
    val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)
    val viewerState: MutableLiveData<Pair<Int, Int>> = MutableLiveData(Pair(0, 0))
    val viewerPin: MutableLiveData<String> = MutableLiveData("")

    /**
     * Runs after the property initializers above, because Kotlin initializes in declaration order,
     * so each LiveData exists before any subscription posts to it.
     */
    init {
        observeStreamState()
        observeLoadingState()
        observeViewerState()
        observeViewerPin()
    }

    private fun streamStateToLiveData(state: DroneStreamState): StreamState {
        return when (state) {
            DroneStreamState.STARTED -> Started
            DroneStreamState.STOPPED -> Stopped
            DroneStreamState.PAUSED -> Paused
            DroneStreamState.STREAMING -> Streaming
        }
    }

    fun playStream() {
    }

    /**
     * Opens the new-stream dialog and marks the shared state as started; the local streamState
     * follows through observeStreamState.
     */
    fun startStream() {
        navigation.postValue(DialogDestination("DIALOG_ROUTE_NEW_STREAM"))
        PilotDashboardViewModel.setStreamState(DroneStreamState.STARTED)
    }

    fun onSavePreFlightInfoClicked(pilotName: String, observerName: String, agencyName: String, droneName: String) {
        navigation.postValue(DialogDestination("DIALOG_ROUTE_NEW_STREAM"))
    }

    fun pauseStream() {
        PilotDashboardViewModel.setStreamState(DroneStreamState.PAUSED)
    }

    fun stopStreamPressed() {
        navigation.postValue(DialogDestination("DIALOG_ROUTE_STOP_STREAM_WARNING"))
    }

    fun onStreamStopConfirmed() {
        PilotDashboardViewModel.setStreamState(DroneStreamState.STOPPED)
    }

    /**
     * Posts Paused locally without touching the shared state, so the next shared emission replaces
     * it.
     */
    fun onStreamIdle() {
        streamState.postValue(Paused)
    }

    fun shareStream() {
        navigation.postValue(ShareStreamDestination())
    }

    fun onStreamSettingsPressed() {
        navigation.postValue(StreamSettingsDestination())
    }

    private fun observeStreamState() {
        disposables.add(PilotDashboardViewModel.streamState
                .subscribe({
                   // postValue hands the value to the main thread, so these callbacks may run on
                   // any scheduler; if several posts happen before it runs, observers see only the
                   // last one.
                   when (it) {
                        DroneStreamState.STARTED -> streamState.postValue(Started)
                        DroneStreamState.STOPPED -> streamState.postValue(Stopped)
                        DroneStreamState.PAUSED -> streamState.postValue(Paused)
                        DroneStreamState.STREAMING -> streamState.postValue(Streaming)
                    }
               },
                {
                    Timber.e(it)
                }
        ))
    }

    private fun observeLoadingState() {
        disposables.add(PilotDashboardViewModel.loading
           .subscribe({
                loadingState.postValue(it)
           },
           {
                Timber.e(it)
           }
        ))
    }

    private fun observeViewerState() {
        // combineLatest emits only after both viewers and maxViewers have produced a value, so
        // viewerState keeps its Pair(0, 0) seed until then. After that, a change in either count
        // posts the latest pair; for example, viewers 3 with maxViewers 10 gives Pair(3, 10).
        disposables.add(Observable.combineLatest(PilotDashboardViewModel.viewers, PilotDashboardViewModel.maxViewers,
           BiFunction<Int, Int, Unit> { viewers, maxViewers ->
                viewerState.postValue(Pair(viewers, maxViewers))
           }
        ).subscribe())
    }

    private fun observeViewerPin() {
        disposables.add(PilotDashboardViewModel.viewerPin
           .subscribe({
                viewerPin.postValue(it)
           },
           {
               Timber.e(it)
           }
        ))
    }
}
