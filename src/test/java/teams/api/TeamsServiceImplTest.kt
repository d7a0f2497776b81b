package teams.api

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

/** The gateway's team list (TeamsServiceImpl) reads the teams the server holds: its channels and their users. */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class TeamsServiceImplTest {

    @Test
    fun listsTheServersTeams() {
        val user = BaseRestUser(1, "alice-secret", server.config.serverId, false)
        val tokens = StandInFixture.tokens(server, user)
        try {
            val teams = TeamsServiceImpl(tokens, RestParameters(user, server.restUrl, "imei-1"), StandInFixture.noTraffic)
                .fetchTeams().timeout(20, TimeUnit.SECONDS).blockingFirst()
            assertEquals(listOf("Team A", "Team B"), teams.map { it.name })
            // alice (1), bob (2) and dave (4) are placed in Team A, carol (3) in Team B
            assertEquals(listOf(1.0, 2.0, 4.0), teams[0].members)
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
