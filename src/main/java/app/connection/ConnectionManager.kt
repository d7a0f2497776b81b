package app.connection

import app.analytics.SilentCrashHandler
import app.emergency2.EmergencyGateway
import app.sse.EventStore
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import io.reactivex.disposables.Disposable

/**
 * Keeps the server-sent position events subscribed while positions are watched: start adds
 * POSITION to the SSE event filter of each gateway connection, stop takes it out again.
 */
class ConnectionManager(private val gateway: EmergencyGateway) {

    private var subscription: Disposable? = null
    private var eventStore: EventStore? = null

    @Synchronized
    fun start() {
        subscription?.dispose()
        subscription = gateway.connections().subscribe({ connection ->
            synchronized(this) {
                eventStore?.removeEvent(this, Event.POSITION)
                eventStore = connection.customerAccount
                eventStore?.addEvent(this, Event.POSITION)
            }
        }, { SilentCrashHandler(it) })
    }

    @Synchronized
    fun stop() {
        subscription?.dispose()
        subscription = null
        eventStore?.removeEvent(this, Event.POSITION)
        eventStore = null
    }
}
