package us.pelvarex.android.drone

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.google.firebase.provider.FirebaseInitProvider
import java.nio.file.Paths
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ApiStubServer
import us.pelvarex.android.drone.service.StreamerService
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.individual.IndividualLoginViewModel

/** What the tests share: the API stand-in, the host's start-up work, and waiting for the app. */
object TestSupport {
    /** Starts the API stand-in on a free port of this machine and points the app at it. */
    fun startServer(): ApiStubServer {
        val server = ApiStubServer.start(0, Paths.get("stubs/data/api-data.json"))
        System.setProperty("lets.api.url", server.url())
        IndividualLoginViewModel.reloadApiServers()
        return server
    }

    fun stopServer(server: ApiStubServer) {
        System.clearProperty("lets.api.url")
        server.stop()
    }

    /** Android creates the manifest's content providers when the app starts; Robolectric does not. */
    fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
    }

    /**
     * Android creates a bound service and hands its binder to the connection; Robolectric hands a
     * null name and binder unless told which service answers. The pilot dashboard (the start of
     * Home) binds StreamerService.
     */
    fun bindStreamerService(): StreamerService {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, StreamerService::class.java)
        val service = Robolectric.buildService(StreamerService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, StreamerService::class.java), service.onBind(intent))
        return service
    }

    /** Runs the main looper until the condition holds (the API answers on other threads). */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out waiting", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Logs in through the library's login, as the login screen does, and waits until it is done. */
    fun logIn(email: String, password: String) {
        IndividualLoginViewModel.getContext = { RuntimeEnvironment.getApplication() }
        IndividualLoginViewModel.login(email, password)
        waitFor { LoginStore.getIsLoggedIn() }
    }
}
