/*
 * Runs the forgot-password flow as a small state machine. Each UI call checks or resets the state
 * live data, then posts a destination to the inherited navigation live data that the fragments
 * observe. The order is email, then code, then new password, then login.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword

import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import us.pelvarex.android.drone.navigation.ForgotPasswordCodeDestination
import us.pelvarex.android.drone.navigation.ForgotPasswordNewPwdDestination
import us.pelvarex.android.drone.navigation.LoginDestination
import us.pelvarex.android.drone.ui.base.BaseViewModel

class ForgotPasswordViewModel @Inject constructor(

): BaseViewModel() {

    val state = MutableLiveData<ForgotPasswordState>(AwaitingEmailState())

    /**
     * Serves Next on both the email and code screens, and any other state leaves both values
     * unchanged. Assigning value directly means the call must run on the main thread.
     */
    fun onForgotPasswordNextClicked(data: String){
        if(state.value is AwaitingEmailState){
            state.value = AwaitingCodeState(data)
            navigation.value = ForgotPasswordCodeDestination()
        }
        else if(state.value is AwaitingCodeState){
            state.value = AwaitingNewPasswordState()
            navigation.value = ForgotPasswordNewPwdDestination()
        }
    }

    /**
     * Resets the flow to awaiting the email so that a later attempt starts from the first step.
     */
    fun onNewPasswordSave(newPassword: String){
        state.value = AwaitingEmailState()
        navigation.value = LoginDestination()
    }

    companion object{
        private val TAG = "ForgotPasswordViewModel"
    }
}
