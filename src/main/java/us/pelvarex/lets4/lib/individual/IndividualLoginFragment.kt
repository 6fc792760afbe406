/*
 * Shows a server picker with the stored server environment preselected. Picking a server saves its
 * index to LoginStore and has IndividualLoginViewModel reload its API servers.
 */
package us.pelvarex.lets4.lib.individual

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import us.pelvarex.lets4.lib.R
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.individual.base.IndividualBaseFragment

open class IndividualLoginFragment : IndividualBaseFragment() {
    companion object {

        fun showChooseServerDialog(context: Context) {
            MaterialDialog.Builder(context)
                    .title("Choose Server")
                    .items(R.array.servers)
                    .itemsCallbackSingleChoice(LoginStore.getServerEnvironment()) { _, _, which, _ ->
                        if (which in 0..3) {
                            LoginStore.putServerEnvironment(which)
                            IndividualLoginViewModel.reloadApiServers()
                        }
                        true
                    }
                    .positiveText("Choose")
                    .show()
        }
    }
}
