/*
 * Marks the stream as started by setting the shared stream state on PilotDashboardViewModel, and
 * always reports success.
 */
package us.pelvarex.android.drone.usecase

import javax.inject.Inject

import us.pelvarex.android.drone.lets.viewmodels.DroneStreamState
import us.pelvarex.android.drone.lets.viewmodels.PilotDashboardViewModel

/**
 * UseCase for starting a stream
 */
class StartStreamUseCase @Inject constructor() {
    fun execute() : Boolean {
        PilotDashboardViewModel.setStreamState(DroneStreamState.STARTED)
        return true
    }
}
