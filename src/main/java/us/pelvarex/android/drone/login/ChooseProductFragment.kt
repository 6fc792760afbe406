/*
 * Closes the hosting activity once the inherited product-choosing screen reports LoginCompleted;
 * every other login state is ignored.
 */
package us.pelvarex.android.drone.login

import us.pelvarex.lets4.lib.individual.IndividualChooseProductFragment
import us.pelvarex.lets4.lib.individual.LoginCompleted
import us.pelvarex.lets4.lib.individual.LoginException

class ChooseProductFragment : IndividualChooseProductFragment() {
    override fun onLoginException(state: LoginException) {
        if (state is LoginCompleted) {
            requireActivity().finish()
        }
    }
}
