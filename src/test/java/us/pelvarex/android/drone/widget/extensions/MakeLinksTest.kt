/*
 * Checks the makeLinks TextView extension when one phrase appears twice. With a start index of 0
 * and two pairs for "Terms", each pair must link the next occurrence not yet linked. Clicking each
 * resulting span must then reach its own listener.
 */
package us.pelvarex.android.drone.widget.extensions

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MakeLinksTest {
    @Test
    fun repeatedTextLinksItsSuccessiveOccurrencesAndClicksReachTheirListeners() {
        val view = TextView(RuntimeEnvironment.getApplication())
        view.text = "Terms and Terms"
        val clicked = mutableListOf<String>()
        view.makeLinks(
            0,
            "Terms" to View.OnClickListener { clicked += "first" },
            "Terms" to View.OnClickListener { clicked += "second" }
        )
        val text = view.text as Spanned
        // Sorting by span start makes the list follow text order, whatever order getSpans returns.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        // In "Terms and Terms" the first occurrence covers 0 to 5. The second starts at 10,
        // because "Terms and " is ten characters, and ends at 15.
        assertEquals(listOf(0 to 5, 10 to 15), spans.map { text.getSpanStart(it) to text.getSpanEnd(it) })
        spans.forEach { it.onClick(view) }
        assertEquals(listOf("first", "second"), clicked)
    }
}
