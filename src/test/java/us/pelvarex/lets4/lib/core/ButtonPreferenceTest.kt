/*
 * Checks that ButtonPreference forwards a click on its button to the listener given at
 * construction. An instance made without a listener must take the click without error. Each
 * preference is bound to its own freshly inflated button_pref layout through a test view holder,
 * and then its button is clicked.
 */
package us.pelvarex.lets4.lib.core

import android.view.LayoutInflater
import android.widget.Button
import androidx.preference.PreferenceViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.pelvarex.lets4.lib.R

@RunWith(RobolectricTestRunner::class)
class ButtonPreferenceTest {
    /** A tap reaches the listener given; an instance made without one takes the tap quietly. */
    @Test
    fun aTapOnTheButtonReachesItsListenerIfItHasOne() {
        val context = RuntimeEnvironment.getApplication()
        val taps = mutableListOf<String>()

        // The instance without a listener is clicked first. Only the second instance adds to taps.
        for (pref in listOf(ButtonPreference(context), ButtonPreference(context, "Log out") { taps += "Log out" })) {
            val view = LayoutInflater.from(context).inflate(R.layout.button_pref, null)
            // Binding is what connects the inflated button to the preference's listener.
            pref.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(view))
            view.findViewById<Button>(R.id.btn_pref_title).performClick()
        }

        // There is exactly one entry, so the first click added nothing and raised nothing.
        assertEquals(listOf("Log out"), taps)
    }
}
