package us.pelvarex.android.drone.usecase

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import us.pelvarex.android.drone.R

class SendEmailUseCase @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Hands the message to the user's mail app, addressed to R.string.contact_us_email with the
     * topic as subject and the sender's email in the text. False when no mail app can take it.
     */
    fun execute(email: String, message: String, topic: String): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.contact_us_email)))
            .putExtra(Intent.EXTRA_SUBJECT, topic)
            .putExtra(Intent.EXTRA_TEXT, "$message\n\n$email")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
