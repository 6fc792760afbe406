/*
 * Tests the push service against a stub API server started before and stopped after each test. The
 * first test feeds onNewToken before and after TestSupport.logIn and reads the stub server's
 * productDevice(6001) record; the second posts two notifications and reads them back through
 * Robolectric's shadow NotificationManager, matching each title to the extra in its content
 * intent.
 */
package us.pelvarex.lets4.lib.notifications

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.ApiStubServer
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.lets4.lib.core.LoginStore

@RunWith(RobolectricTestRunner::class)
class LETSFirebaseServiceTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
    }

    @After
    fun tearDown() {
        TestSupport.stopServer(server)
    }

    @Test
    fun newTokenIsStoredAndRegisteredForTheProductOnceLoggedIn() {
        val service = Robolectric.buildService(LETSFirebaseService::class.java).create().get()

        // Logged out: kept for later, registered nowhere.
        service.onNewToken("token-before-login")
        assertEquals("token-before-login", LoginStore.getPushToken())
        assertNull(server.productDevice(6001))

        TestSupport.logIn("pilot@example.com", "pilot-pass")
        // Logging in registers the token that arrived while logged out, so a token received early
        // is not lost.
        assertEquals("token-before-login", server.productDevice(6001)!!["push_token"])
        service.onNewToken("refreshed-token")
        assertEquals("refreshed-token", LoginStore.getPushToken())
        // Polled rather than checked at once: the refreshed token reaches the server only after
        // onNewToken has returned.
        TestSupport.waitFor { server.productDevice(6001)!!["push_token"] == "refreshed-token" }
        assertEquals(LoginStore.getDeviceId(), server.productDevice(6001)!!["device_id"])
    }

    /** Two notifications for one screen, each tapped: the screen gets that notification's extras. */
    @Test
    fun eachNotificationOpensItsScreenWithItsOwnExtras() {
        val service = Robolectric.buildService(LETSFirebaseService::class.java).create().get()

        service.showNotification("First", "one", "alerts", Activity::class.java, Bundle().apply { putString("pin", "111111") })
        service.showNotification("Second", "two", "alerts", Activity::class.java, Bundle().apply { putString("pin", "222222") })

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Keyed by title, so the two notifications need different titles to stay two entries.
        val pins = shadowOf(manager).allNotifications.associate {
            it.extras.getString(Notification.EXTRA_TITLE) to shadowOf(it.contentIntent).savedIntent.getStringExtra("pin")
        }
        // If both content intents carried the last extras, the map would read First to 222222 and
        // fail here.
        assertEquals(mapOf("First" to "111111", "Second" to "222222"), pins)
    }
}
