/*
 * Checks that closing LetsSocket while it waits to reconnect keeps it closed. Each test gets its
 * own stub server through TestSupport; the test counts emissions of connected(), closes after two,
 * then waits out the reconnect delay.
 */
package us.pelvarex.lets4.lib.networking

import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiStubServer
import us.pelvarex.android.drone.TestSupport

@RunWith(RobolectricTestRunner::class)
class LetsSocketTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
    }

    @After
    fun tearDown() {
        TestSupport.stopServer(server)
    }

    /** The stand-in serves no web socket, so the connect fails and the socket waits 10 s to reconnect. */
    @Test
    fun closeDuringTheReconnectWaitKeepsTheSocketClosed() {
        val socket = LetsSocket.getInstance()
        val states = AtomicInteger()
        val watch = socket.connected().subscribe { states.incrementAndGet() }

        socket.connectionToWs()
        TestSupport.waitFor { states.get() == 2 }
        socket.closeConnection()
        // 10.5 s is half a second past the 10 s reconnect wait, so any reconnect scheduled before
        // the close would have run by the assertion.
        Thread.sleep(10_500)

        assertTrue(socket.userDisconnect)
        watch.dispose()
    }
}
