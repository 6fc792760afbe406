package us.pelvarex.lets4.lib.networking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import stubserver.ApiStubServer
import us.pelvarex.lets4.lib.models.LoginRequest
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private lateinit var server: ApiStubServer

    @Before
    fun startServer() {
        server = ApiStubServer.start(0, Paths.get("stubs/data/api-data.json"))
        System.setProperty("lets.api.url", server.url())
    }

    @After
    fun stopServer() {
        System.clearProperty("lets.api.url")
        server.stop()
    }

    @Test
    fun loginAgainstTheStandInReturnsOneTokenPerOrg() {
        val orgs = Api.getInstance().login(LoginRequest("multi@example.com", "multi-pass")).blockingGet()
        assertEquals(2, orgs.size)
        assertTrue(orgs.all { it.tokens.lets.token.isNotEmpty() })
    }

    @Test
    fun wrongPasswordGivesTheServersMessage() {
        val error = runCatching {
            Api.getInstance().login(LoginRequest("solo@example.com", "wrong")).blockingGet()
        }.exceptionOrNull()
        assertTrue(error is HttpException)
        assertEquals("Invalid email or password", Api.getErrorMessage(error!!))
    }
}
