package us.pelvarex.android.drone.utils

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.pelvarex.lets4.lib.core.Constants

@RunWith(RobolectricTestRunner::class)
class BranchHelperTest {
    /** The link handed out for a pin leads to that pin, not to the pin of a link made earlier. */
    @Test
    fun linkIsForTheAskedPin() {
        BranchHelper.createLink("111111", RuntimeEnvironment.getApplication())
        assertEquals("111111", Uri.parse(BranchHelper.getLink("111111")).getQueryParameter("viewer_pin"))
        assertEquals(Constants.skyVisionUrl() + "/view/222222", BranchHelper.getLink("222222"))
    }
}
