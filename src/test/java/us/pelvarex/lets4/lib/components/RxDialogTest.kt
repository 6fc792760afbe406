/*
 * Checks RxDialog.dialogVoid. The positive button must emit Unit and the negative one must fail
 * the Single with dialogCancelled, each exactly once. The dismissal that follows must not send an
 * undeliverable error to RxJavaPlugins. A collecting error handler is installed for the test, and
 * resetHandler restores the default afterwards.
 */
package us.pelvarex.lets4.lib.components

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import us.pelvarex.lets4.lib.individual.dialogCancelled

@RunWith(RobolectricTestRunner::class)
class RxDialogTest {
    @After
    fun resetHandler() = RxJavaPlugins.reset()

    /** Each button ends the Single once; the dismissal that follows reaches no global error handler. */
    @Test
    fun dialogVoidButtonsEndTheSingleOnceWithNoUndeliverableError() {
        val undelivered = mutableListOf<Throwable>()
        // An error emitted after the Single has already ended lands here instead of in the
        // subscriber.
        RxJavaPlugins.setErrorHandler { undelivered += it }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Any>()

        for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
            // One dialog is shown per button. Each subscription records either the emitted value
            // or the simple class name of the error.
            RxDialog.dialogVoid(activity, "Product In Use", "Continue?", "Ok", "Cancel")
                .subscribe({ results += it }, { results += it.javaClass.simpleName })
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(button).performClick()
            // Idling runs the dismissal, and anything it posts, before the next dialog is shown.
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Positive gives Unit and negative gives the dialogCancelled error, with nothing more from
        // either.
        assertEquals(listOf(Unit, dialogCancelled::class.java.simpleName), results)
        assertEquals(emptyList<Throwable>(), undelivered)
    }
}
