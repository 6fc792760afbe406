/*
 * Checks two helpers in Utils. toJsonList must serialise each model of the list under its JSON
 * names, and userIdFromToken must read the user id from a JWT's middle segment. The token test
 * also stores the token in LoginStore and reads the user id and email back through it.
 */
package us.pelvarex.lets4.lib

import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.models.LETSApiResponse
import us.pelvarex.lets4.lib.models.LETSToken

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun toJsonListWritesEachModelOfTheList() {
        val json = Utils.toJsonList(listOf(LETSApiResponse(false, "ok", 200), LETSApiResponse(true, "gone", 404)))

        // The key order and the snake_case key status_code come from the model's serialisation.
        assertEquals("[{\"error\":false,\"message\":\"ok\",\"status_code\":200}," +
            "{\"error\":true,\"message\":\"gone\",\"status_code\":404}]", json)
    }

    /** A token's payload is base64url: here the accented name puts a '_' in it. */
    @Test
    fun userIdIsReadFromATokenWhosePayloadHasUrlSafeCharacters() {
        // Encoded with the URL-safe alphabet and without padding, as a JWT payload is.
        val payload = Base64.getUrlEncoder().withoutPadding()
            .encodeToString("{\"user\":{\"id\":6,\"first_name\":\"Zoë\",\"email\":\"zoe@example.com\"}}".toByteArray())
        // Fails, with the payload as its message, if this encoding happens to contain no '_'.
        assertTrue(payload, '_' in payload)
        val token = "eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9.$payload.c2lnbmF0dXJl"

        assertEquals(6, Utils.userIdFromToken(token))
        // After the token is stored, LoginStore gives back the user id and email found in its
        // payload.
        LoginStore.putLETSToken(LETSToken(token, "0"))
        assertEquals(6, LoginStore.getUserId())
        assertEquals("zoe@example.com", LoginStore.getUserEmail())
    }
}
