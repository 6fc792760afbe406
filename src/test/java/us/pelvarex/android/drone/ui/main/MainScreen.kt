package us.pelvarex.android.drone.ui.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import us.pelvarex.android.drone.MainActivity
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.ui.dashboard.DashboardFragment
import us.pelvarex.android.drone.ui.viewstream.ViewStreamFragment

/** The main screen as a logged-in user gets it, and its drawer, for the tests of the screens in it. */
object MainScreen {
    /** Starts MainActivity (after TestSupport.bindStreamerService) and waits for Home's first tab. */
    fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitFor { DashboardFragment::class.java in shown(activity) || ViewStreamFragment::class.java in shown(activity) }
        return activity
    }

    /** Opens the drawer with its button and taps the row (or header part) labelled [label]. */
    fun choose(activity: FragmentActivity, label: String) {
        activity.findViewById<View>(R.id.navigation_drawer_btn).performClick()
        animate(activity)
        drawerItem(activity, label).performClick()
        animate(activity)
    }

    /**
     * Lets the drawer's slide run its course: it moves on each drawn frame (computeScroll), and
     * Robolectric moves the clock but draws no frames.
     */
    fun animate(activity: FragmentActivity) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer?.computeScroll()
        }
    }

    fun drawerItem(activity: FragmentActivity, label: String): View {
        val found = ArrayList<View>()
        activity.findViewById<View>(R.id.nav_view).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        var view = found.first { (it as TextView).text.toString() == label }
        while (!view.isClickable) view = view.parent as View
        return view
    }

    fun fragments(activity: FragmentActivity): List<Fragment> =
        activity.supportFragmentManager.fragments.flatMap(::withChildren)

    /** The resumed fragments, outermost first. */
    fun shown(activity: FragmentActivity): List<Class<*>> =
        fragments(activity).filter { it.isResumed }.map { it.javaClass }

    private fun withChildren(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::withChildren)
}
