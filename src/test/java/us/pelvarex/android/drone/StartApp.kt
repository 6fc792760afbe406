/*
 * Runs the app from its launch intent under Robolectric, with native graphics, against the API
 * stub server, to show where a real start lands. Each pass builds the activity named by the
 * current intent, settles the main looper for about two seconds, and takes the next start from the
 * application first, then from the activity. The loop ends when neither has started anything. The
 * last activity built is then described and drawn to target/screen.png. The server is stopped in
 * finally, even when a step throws.
 */
package us.pelvarex.android.drone

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test suite): opens the app as a user would, with the
 * API stand-in running, follows the activities it starts, then prints what shows and saves a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = TestSupport.startServer()
        try {
            TestSupport.installProviders()
            val app = RuntimeEnvironment.getApplication()
            // If the package has no launch intent, nothing is built and `activity!!` below throws.
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var activity: Activity? = null
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, intent).setup().get()
                settle()
                // Starts made through the application context are recorded on the application's
                // shadow, not the activity's, so both are checked; only one intent is taken per
                // pass.
                intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
            }
            val shown = activity!!
            println("Activity: ${shown.javaClass.name}")
            if (shown is FragmentActivity) {
                println("Fragments: " + shown.supportFragmentManager.fragments.flatMap(::visible).joinToString())
            }
            val view = shown.window.decorView
            // A window that was never laid out can measure zero, and createBitmap rejects a zero
            // width or height, so each side is at least 1 pixel.
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val png = File("target/screen.png").absoluteFile
            // `use` closes the file stream even if compress throws; PNG is lossless, so the
            // quality of 100 has no effect.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen: $png")
        } finally {
            TestSupport.stopServer(server)
        }
    }

    /**
     * Gives the fragment's class name followed, depth first, by the names of all fragments under
     * its child manager, at every depth.
     */
    private fun visible(fragment: Fragment): List<String> =
        listOf(fragment.javaClass.name) + fragment.childFragmentManager.fragments.flatMap(::visible)

    /**
     * 20 rounds of idle plus a 100 ms sleep, about 2 s in all, give background replies time to
     * post to the main looper; the next idle then runs what they posted.
     */
    private fun settle() {
        repeat(20) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }
}
