/*
 * Exercises the account screen of MainActivity against the API stub server. Each test opens
 * MainActivity through MainScreen and chooses Account. It then works the screen's fields, bottom
 * sheets and dialogs, waiting on the main looper wherever a change depends on a server reply.
 * Edits are checked both on screen and in the stub's stored user 6; failed password changes must
 * leave the stored password untouched. setUp runs in order: server and providers, the bound
 * StreamerService, a reset of the shared account state, then a real login through the library.
 */
package us.pelvarex.android.drone.ui.account

import android.app.Dialog
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.ApiStubServer
import us.pelvarex.android.drone.MainActivity
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.lets.viewmodels.LetsAccountViewModel
import us.pelvarex.android.drone.ui.main.MainScreen
import us.pelvarex.lets4.lib.models.UserResponse

@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {
    /**
     * Created fresh in setUp for each test and stopped in tearDown.
     */
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
        // Per TestSupport, the screen MainActivity opens first binds StreamerService, and
        // Robolectric would otherwise hand that connection a null binder.
        TestSupport.bindStreamerService()
        // The shared account state outlives a test: start from a user the server does not have.
        LetsAccountViewModel.user.accept(UserResponse(0, "Old", "User", "old@example.com", "", 1, null, 0, 0, 0, null, null))
        // Clears an error left by an earlier test, so an error dialog here can only come from this
        // test.
        LetsAccountViewModel.error.accept("")
        // Login runs after the shared state is reset, so the user shown on screen can only come
        // from this login and the server.
        TestSupport.logIn("pilot@example.com", "pilot-pass")
    }

    @After
    fun tearDown() {
        TestSupport.stopServer(server)
    }

    @Test
    fun accountScreenShowsTheServersUser() {
        val activity = openAccount()
        // The fields fill in only after the server's user arrives, so the test waits for the email
        // before reading the other fields.
        TestSupport.waitFor { field(activity, R.id.account_email_et) == "pilot@example.com" }
        assertEquals("Pat", field(activity, R.id.account_first_name_et))
        assertEquals("Pilot", field(activity, R.id.account_last_name_et))
    }

    @Test
    fun eachEditReachesTheServerAndShowsTheNewValue() {
        val activity = openAccount()
        TestSupport.waitFor { field(activity, R.id.account_first_name_et) == "Pat" }

        for ((fieldId, edit) in listOf(
            R.id.account_first_name_et to "Patricia",
            R.id.account_last_name_et to "Pilotte",
            R.id.account_email_et to "pat@example.com",
        )) {
            // Each field opens its own edit sheet when clicked.
            activity.findViewById<TextView>(fieldId).performClick()
            val sheet = waitForSheet(activity)
            // Opened fully, and a drag down closes it rather than stopping half way.
            val behavior = (sheet.dialog as BottomSheetDialog).behavior
            assertTrue(behavior.skipCollapsed)
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
            // The email sheet holds its editor under edit_email instead of edit_input, so the
            // first lookup returns null there and the second one is used.
            val input = (sheet.requireView().findViewById<TextInputLayout>(R.id.edit_input)
                ?: sheet.requireView().findViewById(R.id.edit_email)).editText!!
            // The sheet opens on the current value.
            assertEquals(field(activity, fieldId), input.text.toString())
            input.setText(edit)
            sheet.requireView().findViewById<TextView>(R.id.edit_save_btn).performClick()
            // Waits for both the sheet to close and the field to show the new value, because the
            // value appears only after the server accepts the edit.
            TestSupport.waitFor { !sheet.isAdded && field(activity, fieldId) == edit }
        }
        // The stub keeps the user as a map keyed by the API's field names.
        val user = server.user(6)!!
        assertEquals(listOf("Patricia", "Pilotte", "pat@example.com"), listOf(user["firstname"], user["lastname"], user["email"]))

        activity.findViewById<TextView>(R.id.account_change_password).performClick()
        val sheet = waitForSheet(activity)
        fillPassword(sheet, "pilot-pass", "new-pass-1", "new-pass-1")
        TestSupport.waitFor { !sheet.isAdded }
        assertEquals("new-pass-1", server.user(6)!!["password"])
    }

    @Test
    fun passwordRulesShowTheirMessagesAndSendNothing() {
        val activity = openAccount()
        activity.findViewById<TextView>(R.id.account_change_password).performClick()
        val sheet = waitForSheet(activity)

        // Each row gives current, new and confirm, followed by the expected message. In the first
        // row every field is wrong in some way but only the empty current password is reported, so
        // the checks run in order: current, new, confirmation, then match.
        for ((fields, message) in listOf(
            listOf("", "new-pass-1", "other") to "Password cannot be empty",
            listOf("pilot-pass", "", "new-pass-1") to "Your new password cannot be empty",
            listOf("pilot-pass", "new-pass-1", "") to "Your confirmation password cannot be empty",
            listOf("pilot-pass", "new-pass-1", "new-pass-2") to "Passwords do not match",
        )) {
            fillPassword(sheet, fields[0], fields[1], fields[2])
            assertEquals(message, dialogMessage())
            // Dismissed so the next row's check reads a fresh dialog and not this one.
            ShadowDialog.getLatestDialog().dismiss()
        }
        // After all four failures the sheet is still open and the server still holds the old
        // password.
        assertTrue(sheet.isAdded)
        assertEquals("pilot-pass", server.user(6)!!["password"])
    }

    @Test
    fun wrongCurrentPasswordShowsTheServersMessage() {
        val activity = openAccount()
        activity.findViewById<TextView>(R.id.account_change_password).performClick()
        val sheet = waitForSheet(activity)
        fillPassword(sheet, "not-my-pass", "new-pass-1", "new-pass-1")
        // The sheet's BottomSheetDialog is itself the latest dialog until another appears, so the
        // wait excludes it and holds until the server's error dialog is showing.
        TestSupport.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() != sheet.dialog }
        assertEquals("Current password is incorrect", dialogMessage())
        // The sheet stays open for another try, its save button enabled again.
        assertTrue(sheet.isAdded)
        assertTrue(sheet.requireView().findViewById<TextView>(R.id.edit_save_btn).isEnabled)
        assertEquals("pilot-pass", server.user(6)!!["password"])
    }

    @Test
    fun anotherScreenLeavesNoNavigationObserverBehind() {
        val activity = openAccount()
        // Holds the fragment itself, so its viewModel can still be read after its view is
        // destroyed.
        val account = MainScreen.fragments(activity).first { it is AccountFragment } as AccountFragment

        // Where a viewer link opened while on Account leads (HomeFragment.checkIfOpenedFromLink).
        NavHostFragment.findNavController(account).navigate(R.id.navigation_view_stream)
        // Navigating away destroys the account view, possibly several looper rounds later.
        TestSupport.waitFor { account.view == null }

        // With the view gone, a later navigation event must reach no observer tied to it.
        assertFalse("the gone view still observes navigation", account.viewModel.navigation.hasObservers())
    }

    private fun openAccount(): MainActivity {
        val activity = MainScreen.start()
        MainScreen.choose(activity, "Account")
        assertTrue(AccountFragment::class.java in MainScreen.shown(activity))
        return activity
    }

    private fun field(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Only a resumed DialogFragment counts, so a sheet that is still opening or already being
     * dismissed is not returned.
     */
    private fun waitForSheet(activity: MainActivity): DialogFragment {
        var sheet: DialogFragment? = null
        TestSupport.waitFor {
            sheet = MainScreen.fragments(activity).filterIsInstance<DialogFragment>().firstOrNull { it.isResumed }
            sheet != null
        }
        return sheet!!
    }

    /**
     * Fills the three password fields and taps save, then idles the main looper once: `waitFor {
     * true }` returns after one idle, running what the click posted without waiting for any server
     * reply.
     */
    private fun fillPassword(sheet: DialogFragment, current: String, new: String, confirm: String) {
        val view = sheet.requireView()
        view.findViewById<TextInputLayout>(R.id.edit_email_current_password).editText!!.setText(current)
        view.findViewById<TextInputLayout>(R.id.edit_email_new_password).editText!!.setText(new)
        view.findViewById<TextInputLayout>(R.id.edit_email_confirm_new_password).editText!!.setText(confirm)
        view.findViewById<TextView>(R.id.edit_save_btn).performClick()
        TestSupport.waitFor { true }
    }

    /**
     * Reads the message view of the latest dialog, which must still be showing.
     */
    private fun dialogMessage(): String {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return dialog.findViewById<TextView>(android.R.id.message).text.toString()
    }
}
