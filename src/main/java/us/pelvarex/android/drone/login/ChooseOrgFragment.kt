/*
 * Reacts to login states reported by the inherited organization-choosing screen. Depending on the
 * state, it moves on to product selection, shows a warning dialog, or closes the hosting activity
 * once login is complete.
 */
package us.pelvarex.android.drone.login

import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import timber.log.Timber

import us.pelvarex.android.drone.R
import us.pelvarex.lets4.lib.individual.IndividualChooseOrgFragment
import us.pelvarex.lets4.lib.individual.LoginCompleted
import us.pelvarex.lets4.lib.individual.LoginException
import us.pelvarex.lets4.lib.individual.noAvailableProducts
import us.pelvarex.lets4.lib.individual.noProducts
import us.pelvarex.lets4.lib.individual.overOneProduct

class ChooseOrgFragment : IndividualChooseOrgFragment() {
    override fun onLoginException(state: LoginException) {
        Timber.e("GOT LOGIN EXC")
        // Both overOneProduct and noAvailableProducts lead to the same product-choosing
        // destination, and any state not checked here is ignored.
        if (state is overOneProduct) {
            findNavController().navigate(R.id.navigation_choose_product)
        } else if (state is noProducts) {
            // Only a dismissible dialog is shown for this state, so the user stays on the
            // organization screen.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.warning)
                .setMessage("You don't have access to this product. Contact your admimistrator or visit vendor-site.example for access")
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        } else if (state is noAvailableProducts) {
            findNavController().navigate(R.id.navigation_choose_product)
        } else if (state is LoginCompleted) {
            requireActivity().finish()
        }
    }
}
