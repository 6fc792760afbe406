package us.pelvarex.android.drone.ui.auth

import android.app.Dialog
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.login.LoginActivity

/** What the tests of the login graph's screens share: opening them and reading what shows. */
object AuthScreens {
    /** The login activity as the launcher starts it, settled on its first screen. */
    fun openLoginActivity(): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    fun navController(activity: LoginActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.login_nav_host) as NavHostFragment).navController

    /** The destination showing in the login graph. */
    fun shownDestination(activity: LoginActivity): Int = navController(activity).currentDestination!!.id

    /** The dialog on screen, if any. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Every text the dialog on screen shows (title, message, items, buttons). */
    fun dialogTexts(): List<String> = shownDialog()?.window?.decorView?.let(::texts) ?: emptyList()

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the link with this label inside the text view, as LinkMovementMethod does. */
    fun clickLink(view: TextView, label: String) {
        val text = view.text as Spanned
        val span = text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == label }
        span.onClick(view)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the list row that shows this text. */
    fun clickRow(list: ListView, text: String) {
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
        val position = list.getPositionForView(row)
        list.performItemClick(row, position, list.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
