/*
 * Checks that an expired access token with the API unreachable leaves the session alone: the stub
 * server lends its URL to lets.api.url and is stopped at once, so the refresh cannot succeed.
 */
package us.pelvarex.lets4.lib.networking

import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiStubServer
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.models.LETSToken

@RunWith(RobolectricTestRunner::class)
class AuthorizationInterceptorTest {

    @After
    fun tearDown() {
        // Cleared after each test so later tests do not send requests to the stopped server's
        // address.
        System.clearProperty("lets.api.url")
    }

    /** The access token ran out while the API cannot be reached: the refresh fails, the session stays. */
    @Test
    fun expiredTokenWhileOfflineKeepsTheSession() {
        val server = ApiStubServer.start(0, Paths.get("stubs/data/api-data.json"))
        System.setProperty("lets.api.url", server.url())
        server.stop()
        LoginStore.putIsLoggedIn(true)
        LoginStore.putRefreshToken("refresh-token")
        LoginStore.putLETSToken(LETSToken("expired-token", "0"))

        // An empty string is the credentials result expected when no fresh token could be had.
        assertEquals("", AuthorizationInterceptor(null).credentials(null))
        assertTrue(LoginStore.getIsLoggedIn())
        assertEquals("refresh-token", LoginStore.getRefreshToken())
    }
}
