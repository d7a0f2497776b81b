package app.adapter

import android.content.Context
import app.token.TokenManager
import app.token.TokenSource
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.FlexTestRunner
import download.JsonMapperFactory
import io.reactivex.Observable
import norvivex.standin.StandInFixture
import norvivex.standin.StandInServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import unnamed.ApiClientFactory
import java.util.concurrent.TimeUnit

/**
 * The REST side of a sign-in: the token from POST /api/auth/token (TokenSource through
 * TokenManager, as GatewayImpl builds them) opens the server's event stream (SseEventSourceManager).
 * The stand-in's JDK TLS server starts before Conscrypt is put first, or it fails to start.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class SseEventSourceManagerTest {

    private val traffic = object : TrafficRecorder2 {
        override val context: Context? = null
        override val isStarted = true
        override fun report(pos: Int, size: Long, uploading: Boolean, mountId: String) {}
    }

    private fun tokenOf(id: Int, password: String): String {
        val source = ApiClientFactory(server.restUrl, TokenSource::class.java, JsonMapperFactory(), Triple(30L, 20L, 20L), strict = true)
            .createService()!!
        return TokenManager(source, BaseRestUser(id, password, server.config.serverId, false))
            .withToken<String> { Observable.just(it) }.timeout(20, TimeUnit.SECONDS).blockingFirst()
    }

    @Test
    fun tokenOpensTheEventStream() {
        val sse = SseEventSourceManager("${server.restUrl}/actions/events/sse/subscribe", traffic)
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
