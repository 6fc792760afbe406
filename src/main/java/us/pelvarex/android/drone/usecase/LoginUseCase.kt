package us.pelvarex.android.drone.usecase

import javax.inject.Inject
import timber.log.Timber
import us.pelvarex.lets4.lib.models.LoginRequest
import us.pelvarex.lets4.lib.networking.Api

class LoginUseCase @Inject constructor() {
    /**
     * Checks the credentials with the API's login: true when the server gives tokens for at least
     * one org. The call runs on Retrofit's io scheduler; this waits for its answer.
     */
    fun execute(login: String, password: String): Boolean {
        return try {
            Api.getInstance().login(LoginRequest(login, password)).blockingGet().isNotEmpty()
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }
}
