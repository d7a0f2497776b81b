package app.dispatch2

import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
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
import java.util.concurrent.atomic.AtomicInteger

/**
 * The gateway's event stream (GatewayRepository's EventRepository) against a server stand-in that pings
 * its streams every second: the stream stays open while the pings come within the server's ping period.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class EventStreamTest {

    @Test
    fun theStreamStaysOpenWhileTheServerPings() {
        val user = BaseRestUser(1, "alice-secret", server.config.serverId, false)
        val repository = GatewayRepository(StandInFixture.tokens(server, user), RestParameters(user, server.restUrl, "imei-1"), StandInFixture.noTraffic)
        val openings = AtomicInteger()
        val events = repository.eventRepository.observeEvents()
        val counted = events.filter { it == Event.CONNECT }.subscribe { openings.incrementAndGet() }
        try {
            // open, with the server's ping period (1 s) taken as the longest silence
            events.filter { it == Event.PING }.take(3).timeout(20, TimeUnit.SECONDS).blockingLast()
            val before = openings.get()
            Thread.sleep(8000)
            assertEquals("the stream was opened again", before, openings.get())
        } finally {
            counted.dispose()
            repository.stop()
        }
    }

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInFixture.start { ssePingSeconds = 1 }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
