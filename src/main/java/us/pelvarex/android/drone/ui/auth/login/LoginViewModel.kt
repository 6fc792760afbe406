/*
 * Turns login-screen events into destinations posted to the navigation LiveData it inherits, which
 * LoginFragment observes. The privacy, terms and forgot-password actions open external pages
 * directly through SubscriptionViewModel.openUrl instead.
 */
package us.pelvarex.android.drone.ui.auth.login

import android.content.Context

import javax.inject.Inject

import us.pelvarex.android.drone.navigation.MainDestination
import us.pelvarex.android.drone.navigation.SignUpDestination
import us.pelvarex.android.drone.navigation.UnauthorizedViewStreamDestination
import us.pelvarex.android.drone.ui.base.BaseViewModel
import us.pelvarex.android.drone.ui.subscription.SubscriptionViewModel
import us.pelvarex.android.drone.usecase.LoginUseCase
import us.pelvarex.lets4.lib.core.Constants

class LoginViewModel @Inject constructor(
        private val loginUseCase: LoginUseCase
) : BaseViewModel() {

    /**
     * Posts MainDestination only when the use case returns true; a false result changes nothing.
     */
    fun onLoginClicked(login: String, password: String) {
        if (loginUseCase.execute(login, password)) {
            navigation.postValue(MainDestination())
        }
    }

    fun onSignUpClicked() {
        // Set synchronously with value, so this must run on the main thread, unlike postValue,
        // which can be called from any thread and delivers later.
        navigation.value = SignUpDestination()
    }

    fun onPrivacyPolicyClicked(context: Context) {
        SubscriptionViewModel.openUrl(context, "https://vendor.example/privacy-policy")
    }

    fun onTermsOfServiceClicked(context: Context) {
        SubscriptionViewModel.openUrl(context, "https://vendor.example/tos")
    }

    fun onForgotPasswordClicked(context: Context){
        SubscriptionViewModel.openUrl(context, Constants.skyVisionUrl() + "/forgot")
    }

    fun onViewStreamClicked(){
        navigation.postValue(UnauthorizedViewStreamDestination())
    }
    companion object {
        private const val TAG = "LoginViewModel"
    }

}
