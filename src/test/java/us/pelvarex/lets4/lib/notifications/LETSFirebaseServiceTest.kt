package us.pelvarex.lets4.lib.notifications

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        assertEquals("token-before-login", server.productDevice(6001)!!["push_token"])
        service.onNewToken("refreshed-token")
        assertEquals("refreshed-token", LoginStore.getPushToken())
        TestSupport.waitFor { server.productDevice(6001)!!["push_token"] == "refreshed-token" }
        assertEquals(LoginStore.getDeviceId(), server.productDevice(6001)!!["device_id"])
    }
}
