/*
 * Exercises the library's org and product lists, LoginStore account storage, and a drone
 * registration that is cut short by leaving the screen. The list tests set state on
 * IndividualLoginViewModel (allTokens, allProducts, loading) and show a fragment in
 * MainLoginActivity through openAsRoot. They then read the rows through their data bindings. Taps
 * go through performItemClick, and the main looper is idled so the view model's reaction runs.
 * initStore prepares LoginStore and clears the loading relay before each test, since both are
 * shared between tests. One test runs against a local ApiStubServer and swaps the RxJava error
 * handler, restoring both in finally.
 */
package us.pelvarex.lets4.lib

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.ui.auth.AuthScreens.dialogTexts
import us.pelvarex.android.drone.ui.auth.AuthScreens.shownDialog
import us.pelvarex.lets4.lib.activity.MainLoginActivity
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.databinding.RowOrgBinding
import us.pelvarex.lets4.lib.databinding.RowProductBinding
import us.pelvarex.lets4.lib.fragments.OrgListFragment
import us.pelvarex.lets4.lib.individual.IndividualChooseOrgFragment
import us.pelvarex.lets4.lib.individual.IndividualChooseProductFragment
import us.pelvarex.lets4.lib.individual.IndividualLoginViewModel
import us.pelvarex.lets4.lib.models.AllTokens
import us.pelvarex.lets4.lib.models.LETSToken
import us.pelvarex.lets4.lib.models.LoginRequest
import us.pelvarex.lets4.lib.models.Product
import us.pelvarex.lets4.lib.models.ProductDevice
import us.pelvarex.lets4.lib.models.ProductDeviceRequest
import us.pelvarex.lets4.lib.models.TokenResponse
import us.pelvarex.lets4.lib.networking.Api
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LibraryListsTest {

    @Before
    fun initStore() {
        // LoginStore has to be initialised with the application before any put or get, and each
        // Robolectric test gets a new application.
        LoginStore.initLoginStore(RuntimeEnvironment.getApplication())
        // loading is reached through the class, so a value left by an earlier test is cleared to
        // false.
        IndividualLoginViewModel.loading.accept(false)
    }

    /**
     * Builds a TokenResponse for one org. Its access token is not a JWT, so no user id can be read
     * from it.
     */
    private fun token(orgId: Int, name: String) =
        TokenResponse(orgId, "refresh-$orgId", name, AllTokens(LETSToken("not-a-jwt-$orgId", "2099-01-01 00:00:00")), 2)

    /**
     * The id is used for the product and, when a deviceId is given, for the attached ProductDevice
     * too. A product with a device ends up under "Assigned" in the list test.
     */
    private fun product(id: Int, name: String?, deviceId: String? = null) = Product(9, 1, id, 7, name,
        deviceId?.let { ProductDevice(id, 3, it, "2024-01-01 00:00:00", "Pixel", null, null) })

    /** Shows the fragment in the library's login activity and returns its laid-out list. */
    private fun show(fragment: Fragment, listId: Int): ListView {
        val activity = Robolectric.buildActivity(MainLoginActivity::class.java).setup().get()
        activity.openAsRoot(fragment)
        // Gives the fragment transaction and the first layout time to run, so the list has child
        // views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return fragment.requireView().findViewById(listId)
    }

    @Test
    fun orgListShowsOneRowPerOrgAndATapSelectsThatOrgInTheViewModel() {
        val tokens = listOf(token(1, "North Precinct"), token(2, "South Precinct"))
        IndividualLoginViewModel.allTokens = tokens
        val loading = mutableListOf<Boolean>()
        // Records every value loading emits, starting with its current false, so the sequence
        // around the tap can be checked.
        val watch = IndividualLoginViewModel.loading.subscribe { loading += it }

        val list = show(IndividualChooseOrgFragment(), R.id.activity_org_one_listview)

        assertEquals(2, list.childCount)
        // findBinding returns the RowOrgBinding attached to each row's root view, or null for a
        // view not inflated through data binding.
        val rows = (0 until 2).map { DataBindingUtil.findBinding<RowOrgBinding>(list.getChildAt(it))!! }
        assertEquals(listOf("North Precinct", "South Precinct"), rows.map { it.rowOrgBtnOrg.text.toString() })
        assertEquals("South Precinct", rows[1].orgList!!.name)

        // Tapping position 1 picks the second token.
        list.performItemClick(list.getChildAt(1), 1, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(tokens[1], IndividualLoginViewModel.selectedToken)
        // The product fetch starts, and (no user id in the token) ends, so loading is over again.
        assertEquals(listOf(false, true, false), loading)
        // Disposed so that the shared relay stops adding to this list during later tests.
        watch.dispose()
    }

    @Test
    fun productListShowsSectionHeadersAndBoundRowsAndATapOnAProductReachesTheViewModel() {
        IndividualLoginViewModel.allProducts = listOf(
            product(11, "Drone A"), product(12, null), product(13, "Drone C", deviceId = "other-device"))

        val list = show(IndividualChooseProductFragment(), R.id.activity_org_two_listview)

        // The list has two headers and three products: the Available header at 0, products at 1
        // and 2, the Assigned header at 3 and the last product at 4.
        assertEquals(5, list.childCount)
        // Available counts the two products without a device (11 and 12). Assigned counts product
        // 13, which has one.
        assertEquals("Available (2)", (list.getChildAt(0).findViewById<TextView>(R.id.section_title)).text.toString())
        assertEquals("Assigned (1)", (list.getChildAt(3).findViewById<TextView>(R.id.section_title)).text.toString())
        val labels = listOf(1, 2, 4).map {
            DataBindingUtil.findBinding<RowProductBinding>(list.getChildAt(it))!!.rowProductBtnProduct.text.toString()
        }
        // A product without a friendly name shows its id.
        assertEquals(listOf("Drone A", "12", "Drone C"), labels)

        // Header rows have no binding: a tap on one does nothing.
        list.performItemClick(list.getChildAt(3), 3, 0)
        // The header tap leaves loading at false.
        assertEquals(false, IndividualLoginViewModel.loading.value)

        // Row 2 is product 12, the one with no name.
        list.performItemClick(list.getChildAt(2), 2, 0)
        shadowOf(Looper.getMainLooper()).idle()

        // registerSingleProduct is loading and asks whether to take the product; the row shows it.
        assertEquals(true, IndividualLoginViewModel.loading.value)
        // The alert's title is read through its shadow. The test never answers it, which is why
        // loading is still true.
        assertEquals("Product In Use", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        val tapped = DataBindingUtil.findBinding<RowProductBinding>(list.getChildAt(2))!!
        // The tapped row's text is turned white.
        assertEquals(Color.WHITE, tapped.rowProductBtnProduct.currentTextColor)
        // The bound item carries the label shown, here the id, since the name is null.
        assertEquals("12", tapped.productList!!.text)
    }

    @Test
    fun savedLoginIsReturnedAndPrefillsTheLibraryLoginScreen() {
        // putAccount stores both values that the next two getters read back.
        LoginStore.putAccount("pilot@example.com", "s3cret!")

        assertEquals("pilot@example.com", LoginStore.getUsername())
        assertEquals("s3cret!", LoginStore.getPassword())

        val activity = Robolectric.buildActivity(MainLoginActivity::class.java).setup().get()
        // Gives the activity time to read LoginStore and fill in its fields before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("pilot@example.com", activity.findViewById<EditText>(R.id.user_email).text.toString())
        assertEquals("s3cret!", activity.findViewById<EditText>(R.id.user_pass).text.toString())
    }

    /**
     * The pilot's one drone is held by another device: a tap on the org asks, the user answers Ok
     * and leaves the screen while the registration runs. Nothing of the chain runs after that.
     */
    @Test
    fun leavingTheOrgListWhileTheDroneRegistersEndsTheRegistration() {
        // Only this test talks to the server, so it starts and stops the server itself.
        val server = TestSupport.startServer()
        val errors = mutableListOf<Throwable>()
        // Errors that reach no subscriber are collected here. The test expects none after the
        // screen is gone.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            val app = RuntimeEnvironment.getApplication()
            // Logs in over the API directly to get real tokens from the server.
            val tokens = Api.getInstance(app).login(LoginRequest("pilot@example.com", "pilot-pass")).blockingGet()
            // Uses the first org's access token to register 6001 for "other-device", so the later
            // tap finds the drone taken.
            Api.getInstance(app, tokens[0].tokens.lets.token)
                .registerDeviceForProduct(6001, ProductDeviceRequest("Pixel 7", "other-device", null, "Android")).blockingGet()
            LoginStore.putAccount("pilot@example.com", "pilot-pass")
            // OrgListFragment reads the tokens from Utils.loginState under the key "tokens".
            Utils.loginState["tokens"] = tokens
            val controller = Robolectric.buildActivity(MainLoginActivity::class.java).setup()
            val fragment = OrgListFragment()
            controller.get().openAsRoot(fragment)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val list = fragment.requireView().findViewById<ListView>(R.id.activity_org_one_listview)

            // Tapping the only org starts the chain that leads to the Product In Use question.
            list.performItemClick(list.getChildAt(0), 0, 0)
            TestSupport.waitFor { "Product In Use" in dialogTexts() }
            (shownDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The activity is torn down right after Ok, while the registration is still running.
            controller.pause().stop().destroy()
            // About two seconds of idling and sleeping gives any leftover step of the chain the
            // chance to run and report an error.
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }

            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            // Restores the default error handler and stops the server even when an assertion has
            // failed.
            RxJavaPlugins.reset()
            TestSupport.stopServer(server)
        }
    }

    @Test
    fun theSameUserLoggingInAgainKeepsTheNewPasswordAndTheDeviceId() {
        LoginStore.putAccount("pilot@example.com", "old-pass")
        // Read after the first save, so it can be compared with the id after the second save.
        val deviceId = LoginStore.getDeviceId()

        // Saves the same username again with a different password.
        LoginStore.putAccount("pilot@example.com", "new-pass")

        assertEquals("new-pass", LoginStore.getPassword())
        assertEquals(deviceId, LoginStore.getDeviceId())
    }
}
