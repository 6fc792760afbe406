/*
 * Picks the first screen to show. A logged-in user goes to the main destination and anyone else
 * goes to login, posted through the shared navigation stream.
 */
package us.pelvarex.android.drone.ui.splash

import javax.inject.Inject
import us.pelvarex.android.drone.navigation.LoginDestination
import us.pelvarex.android.drone.navigation.MainDestination
import us.pelvarex.android.drone.ui.base.BaseViewModel
import us.pelvarex.android.drone.usecase.IsLoggedInUseCase

class SplashViewModel @Inject constructor(private val isLoggedInUseCase: IsLoggedInUseCase) :
    BaseViewModel() {

    companion object {
        private const val TAG = "SplashViewModel"
    }

    fun init() {
        // execute returns its answer directly, so the check runs on whatever thread calls init.
        if (isLoggedInUseCase.execute()) {
            navigation.postValue(MainDestination())
        } else {
            navigation.postValue(LoginDestination())
        }
    }

}
