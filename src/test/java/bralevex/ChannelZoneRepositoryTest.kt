package bralevex

import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.flex.FlexTestRunner
import norvivex.standin.StandInFixture
import norvivex.standin.StandInServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The gateway's channel zone list (ChannelZoneRepository) reads the zones the server holds. */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class ChannelZoneRepositoryTest {

    @Test
    fun listsTheServersChannelZones() {
        val zone = server.restState.addChannelZone("North", listOf(1, 2))
        val user = BaseRestUser(1, "alice-secret", server.config.serverId, false)
        val tokens = StandInFixture.tokens(server, user)
        try {
            val zones = ChannelZoneRepository(tokens, RestParameters(user, server.restUrl, "imei-1"), StandInFixture.noTraffic)
                .getBelveVo().timeout(20, TimeUnit.SECONDS).blockingFirst()
            assertEquals(listOf(zone), zones.map { it.id })
            assertEquals(listOf(1, 2), zones[0].channels.map { it.channelId })
        } finally {
            tokens.stop()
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
