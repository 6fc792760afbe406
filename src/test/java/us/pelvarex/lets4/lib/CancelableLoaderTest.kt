/*
 * Checks that CancelableLoader.doAsync shows a loading dialog at once and hides it when the
 * request's Single succeeds. A SingleSubject lets the test decide exactly when the request
 * completes.
 */
package us.pelvarex.lets4.lib

import android.app.Activity
import android.os.Looper
import io.reactivex.subjects.SingleSubject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import us.pelvarex.lets4.lib.models.LETSApiResponse

@RunWith(RobolectricTestRunner::class)
class CancelableLoaderTest {

    @Test
    fun loadingDialogGoesOnceTheRequestSucceeds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val request = SingleSubject.create<LETSApiResponse>()

        CancelableLoader().doAsync(activity, request)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        request.onSuccess(LETSApiResponse(false, "ok", 200))
        // Idling the main looper runs any work queued by the success before the dialog's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
