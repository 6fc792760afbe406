/*
 * Turns given substrings of a TextView's text into bold, coloured clickable spans, each calling
 * its paired listener. It then installs a movement method so the spans receive taps.
 */
package us.pelvarex.android.drone.widget.extensions

import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun TextView.makeLinks(color: Int, vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan: ClickableSpan = object : ClickableSpan() {

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = color
                textPaint.typeface = Typeface.DEFAULT_BOLD
            }

            override fun onClick(view: View) {
                // Prevent Links from being selected after click
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }

        // The search starts just after the previous match, so links must be given in text order.
        // For "Terms and Privacy" with links "Terms" then "Privacy", the first match is 0 (span
        // 0..5) and the second, searched from 1, is 10 (span 10..17). A link that isn't found
        // gives -1, and setSpan rejects that range.
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)

        spannableString.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Without LinkMovementMethod the spans are drawn, but taps never reach onClick.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
