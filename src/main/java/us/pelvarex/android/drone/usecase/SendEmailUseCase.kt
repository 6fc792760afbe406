package us.pelvarex.android.drone.usecase

import javax.inject.Inject

class SendEmailUseCase @Inject constructor() {
    /**
     * Always reports success without sending anything.
     */
    fun execute(): Boolean {
        return true
    }
}
