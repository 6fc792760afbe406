/*
 * Turns sign-up screen actions into navigation events: a login tap always posts LoginDestination,
 * while a sign-up tap posts MainDestination only when SignUpUseCase.execute returns true.
 */
package us.pelvarex.android.drone.ui.auth.signup

import javax.inject.Inject
import us.pelvarex.android.drone.navigation.LoginDestination
import us.pelvarex.android.drone.navigation.MainDestination
import us.pelvarex.android.drone.ui.base.BaseViewModel
import us.pelvarex.android.drone.usecase.SignUpUseCase

class SignUpViewModel @Inject constructor(
    private val signUpUseCase: SignUpUseCase
) : BaseViewModel() {

    companion object {
        private const val TAG = "SignUpViewModel"
    }

    fun onLoginClicked() {
        navigation.postValue(LoginDestination())
    }

    fun onSignUpClicked(login: String, password: String, firstName: String, lastName: String) {
        // When execute returns false nothing is posted, so the screen stays as it is.
        if (signUpUseCase.execute(login, password, firstName, lastName)) {
            navigation.postValue(
                MainDestination()
            )
        }
    }
}
