package app.dispatch2

import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.flex.FlexTestRunner
import norvivex.standin.StandInFixture
import norvivex.standin.StandInServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The gateway's REST link (GatewayRepository, built as GatewayImpl builds it) against the server
 * stand-in: lone worker on and off, the user's lone worker properties, and the SSE ping period.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class GatewayRepositoryTest {

    @Test
    fun loneWorkerSwitchReachesTheServer() {
        val user = BaseRestUser(1, "alice-secret", server.config.serverId, false)
        val repository = GatewayRepository(StandInFixture.tokens(server, user), RestParameters(user, server.restUrl, "imei-1"), StandInFixture.noTraffic)
        try {
            assertTrue(repository.activate().timeout(20, TimeUnit.SECONDS).blockingFirst().success)
            assertEquals(true, server.restState.loneWorkers[1])
            assertEquals(true, repository.userPropertiesInner.timeout(20, TimeUnit.SECONDS).blockingFirst().active)
            assertEquals(server.config.ssePingSeconds * 1000, repository.getLastEventId().timeout(20, TimeUnit.SECONDS).blockingFirst())

            repository.deactivate().timeout(20, TimeUnit.SECONDS).blockingFirst()
            assertEquals(false, server.restState.loneWorkers[1])
        } finally {
            repository.stop()
        }
    }

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInFixture.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
