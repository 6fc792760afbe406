/*
 * Checks the checked-in view-binding classes against their layouts under Robolectric. A table
 * pairs each layout name with its binding's one-argument inflate. Each entry is inflated through a
 * fresh themed inflater, and failures are collected instead of stopping at the first, so one run
 * lists every broken layout. The second test inflates the screens that hold nav hosts and the
 * drawer, and checks that the host ids, the header's close button and the four drawer menu items
 * are present.
 */
package us.pelvarex.android.drone.databinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.pelvarex.android.drone.R

/**
 * Inflates every layout of the app package through its checked-in binding class, so each bind()
 * finds every id it looks up, with the view class it casts to.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    /**
     * The declared function type picks each binding's inflate(LayoutInflater) overload. The string
     * is used only to name the layout in failure messages.
     */
    private val bindings: List<Pair<String, (LayoutInflater) -> ViewBinding>> = listOf(
        "activity_login" to ActivityLoginBinding::inflate,
        "activity_main" to ActivityMainBinding::inflate,
        "activity_saved_video_player" to ActivitySavedVideoPlayerBinding::inflate,
        "activity_video_player" to ActivityVideoPlayerBinding::inflate,
        "dashboard_flight_log_message_layout" to DashboardFlightLogMessageLayoutBinding::inflate,
        "drawer_end_image" to DrawerEndImageBinding::inflate,
        "drawer_header" to DrawerHeaderBinding::inflate,
        "dropdown_item" to DropdownItemBinding::inflate,
        "fragment_account" to FragmentAccountBinding::inflate,
        "fragment_contact_us" to FragmentContactUsBinding::inflate,
        "fragment_dashboard" to FragmentDashboardBinding::inflate,
        "fragment_edit_email_bottom_sheet" to FragmentEditEmailBottomSheetBinding::inflate,
        "fragment_edit_first_name_bottom_sheet" to FragmentEditFirstNameBottomSheetBinding::inflate,
        "fragment_edit_last_name_bottom_sheet" to FragmentEditLastNameBottomSheetBinding::inflate,
        "fragment_edit_password_bottom_sheet" to FragmentEditPasswordBottomSheetBinding::inflate,
        "fragment_forgot_password_code" to FragmentForgotPasswordCodeBinding::inflate,
        "fragment_forgot_password_email" to FragmentForgotPasswordEmailBinding::inflate,
        "fragment_forgot_password_new_pwd" to FragmentForgotPasswordNewPwdBinding::inflate,
        "fragment_home" to FragmentHomeBinding::inflate,
        "fragment_login" to FragmentLoginBinding::inflate,
        "fragment_main" to FragmentMainBinding::inflate,
        "fragment_pre_flight_info_bottom_sheet" to FragmentPreFlightInfoBottomSheetBinding::inflate,
        "fragment_saved_streams" to FragmentSavedStreamsBinding::inflate,
        "fragment_share_stream_bottom_sheet" to FragmentShareStreamBottomSheetBinding::inflate,
        "fragment_signup" to FragmentSignupBinding::inflate,
        "fragment_splash" to FragmentSplashBinding::inflate,
        "fragment_stream_settings_bottom_sheet" to FragmentStreamSettingsBottomSheetBinding::inflate,
        "fragment_subscription" to FragmentSubscriptionBinding::inflate,
        "fragment_view_stream" to FragmentViewStreamBinding::inflate,
        "item_stream_view" to ItemStreamViewBinding::inflate,
        "larix_activity_main" to LarixActivityMainBinding::inflate,
    )

    /**
     * The app's theme over the application. A `<fragment>` tag (the nav hosts, which no binding
     * holds) needs a fragment manager to inflate, so a plain FrameLayout with the tag's id stands in
     * for it here.
     */
    private fun themedInflater(): LayoutInflater {
        // AppTheme supplies the theme attributes the layouts' views read while inflating; the bare
        // application context has no such theme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // An inflater accepts its factory only once and throws if one is already set, so a clone
        // gets the factory instead of the shared inflater.
        return LayoutInflater.from(context).cloneInContext(context).apply {
            factory2 = object : LayoutInflater.Factory2 {
                // Returning null for every other tag lets the inflater create those views
                // normally. Passing attrs keeps the tag's id on the FrameLayout.
                override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
                    if (name == "fragment") FrameLayout(context, attrs) else null

                // The parentless overload delegates, so both entry points replace the fragment
                // tag.
                override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
                    onCreateView(null, name, context, attrs)
            }
        }
    }

    @Test
    fun everyAppBindingInflatesThroughItsOwnInflate() {
        // Pins the table at 31 entries, so adding or dropping a row also means changing this
        // number.
        assertEquals(31, bindings.size)
        // Each entry maps to null on success or to a message on failure. Throwable is caught so
        // that assertion errors and inflation errors both end up in the list. Inflation errors
        // often wrap the real problem, so its cause is appended.
        val failures = bindings.mapNotNull { (layout, inflate) ->
            try {
                // A new inflater per layout keeps one layout's failure from touching the next.
                assertNotNull(layout, inflate(themedInflater()).root)
                null
            } catch (e: Throwable) {
                "$layout: $e" + (e.cause?.let { " (cause: $it)" } ?: "")
            }
        }
        // Compared with an empty list so a failure prints every broken layout at once, one
        // "layout: error (cause: ...)" per line.
        assertEquals("layouts whose binding failed:\n" + failures.joinToString("\n"), emptyList<String>(), failures)
    }

    @Test
    fun navHostsSitWhereTheCodeLooksThemUp() {
        val inflater = themedInflater()
        // These ids find the FrameLayouts standing in for the nav host fragment tags.
        assertNotNull(FragmentHomeBinding.inflate(inflater).root.findViewById<View>(R.id.fragNavHost))
        assertNotNull(FragmentMainBinding.inflate(inflater).root.findViewById<View>(R.id.fragment_host_drawer))
        assertNotNull(ActivityMainBinding.inflate(inflater).root.findViewById<View>(R.id.fragNavHost))
        val main = FragmentMainBinding.inflate(inflater)
        // The drawer's close button sits in the NavigationView's first header, not in the
        // binding's own views.
        assertNotNull(main.navView.getHeaderView(0).findViewById<View>(R.id.drawer_close))
        for (id in listOf(R.id.navigation_drawer_home, R.id.navigation_drawer_accounts,
                R.id.navigation_drawer_subscription, R.id.navigation_drawer_logout)) {
            assertNotNull(main.navView.menu.findItem(id))
        }
    }
}
