package app.adapter

import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.FlexTestRunner
import io.reactivex.Observable
import norvivex.standin.StandInFixture
import norvivex.standin.StandInServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The REST side of a sign-in: the token from POST /api/auth/token (TokenSource through
 * TokenManager, as GatewayImpl builds them) opens the server's event stream (SseEventSourceManager).
 * The stand-in's JDK TLS server starts before Conscrypt is put first, or it fails to start.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class SseEventSourceManagerTest {

    private fun tokenOf(id: Int, password: String): String {
        return StandInFixture.tokens(server, BaseRestUser(id, password, server.config.serverId, false))
            .withToken<String> { Observable.just(it) }.timeout(20, TimeUnit.SECONDS).blockingFirst()
    }

    @Test
    fun tokenOpensTheEventStream() {
        val sse = SseEventSourceManager("${server.restUrl}/actions/events/sse/subscribe", StandInFixture.noTraffic)
        try {
            // the server's own first event (the opened stream alone also reports "connect", without data)
            val first = sse.subscribeSse(tokenOf(1, "alice-secret"), setOf(Event.PING))
                .filter { it.data.isNotEmpty() }.timeout(20, TimeUnit.SECONDS).blockingFirst()
            assertEquals("connect", first.event)
        } finally {
            sse.stop()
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
