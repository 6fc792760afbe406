package us.pelvarex.android.drone.usecase

import javax.inject.Inject
import timber.log.Timber
import us.pelvarex.lets4.lib.models.SignupRequest
import us.pelvarex.lets4.lib.networking.Api

class SignUpUseCase @Inject constructor() {
    /**
     * Creates the individual account through the API: true when the server made it. The call runs
     * on Retrofit's io scheduler; this waits for its answer.
     */
    fun execute(login: String, password: String, firstName: String, lastName: String): Boolean {
        return try {
            Api.getInstance().signup(SignupRequest(login, password, firstName, lastName)).blockingGet()
            true
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }
}
