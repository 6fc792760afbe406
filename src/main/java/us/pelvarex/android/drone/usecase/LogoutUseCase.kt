/*
 * Logs out by clearing the stored login, resetting the shared state of both view models, finishing
 * the activity and opening LauncherActivity. With a null activity, only the clearing and resets
 * run, and the result is true either way.
 */
package us.pelvarex.android.drone.usecase

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import us.pelvarex.android.drone.lets.viewmodels.LetsSavedStreamsViewModel
import us.pelvarex.android.drone.lets.viewmodels.PilotDashboardViewModel
import us.pelvarex.lets4.lib.activity.LauncherActivity
import us.pelvarex.lets4.lib.core.LoginStore

class LogoutUseCase @Inject constructor() {
    fun execute(activity: FragmentActivity?): Boolean {
        LoginStore.clear()
        PilotDashboardViewModel.reset()
        LetsSavedStreamsViewModel.reset()
        activity?.finish()
        activity?.applicationContext?.let { ctx ->
            val intent =  android.content.Intent(ctx, LauncherActivity::class.java)
            // Starting an activity from the application context rather than an Activity requires
            // NEW_TASK.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
        return true
    }
}
