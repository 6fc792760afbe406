/*
 * Forwards contact form submissions to SendEmailUseCase. The use case's result is not read, so
 * nothing is posted to navigation afterwards.
 */
package us.pelvarex.android.drone.ui.contactus

import javax.inject.Inject
import us.pelvarex.android.drone.ui.base.BaseViewModel
import us.pelvarex.android.drone.usecase.SendEmailUseCase

class ContactUsViewModel @Inject constructor(
    private val sendEmailUseCase: SendEmailUseCase
) : BaseViewModel() {

    companion object {
        private const val TAG = "ContactUsViewModel"
    }

    fun submit(email: String, message: String, topic: String) {
        sendEmailUseCase.execute(email, message, topic)
    }
}
