/*
 * Opens a Server-Sent Events connection with the LaunchDarkly EventSource client and republishes
 * what it receives on an RxJava PublishSubject. subscribeSse first stops any previous connection
 * and creates a fresh subject. It then builds an OkHttp client without timeouts and a URL that
 * carries the expected event names, starts the source and returns the subject. The inner
 * SseListener turns open, close, comment, message and error callbacks into SseData items, or into
 * an error, on whichever subject is current. stop closes the source and completes the subject, and
 * clearSubscriptions restarts the existing source.
 */
package app.adapter

import app.net.tls.TlsClients
import app.analytics.Logger2
import app.errors.InvalidUriException
import app.util.RequestSource
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import com.norvivex.connectiongateway.retrofit.sse.dto.toSerializedName
import java.net.URI
import java.net.URISyntaxException
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Headers
import okhttp3.HttpUrl
import com.launchdarkly.eventsource.EventHandler
import com.launchdarkly.eventsource.EventSource
import com.launchdarkly.eventsource.Logger
import com.launchdarkly.eventsource.MessageEvent
import com.launchdarkly.eventsource.ReadyState
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * SSE EventSource manager.
 */
class SseEventSourceManager(sseUrl: String, val tracker: TrafficRecorder2) : SseSource {

    /**
     * Both TrafficInterceptor and tracker.report receive this value, so HTTP traffic and SSE
     * messages are recorded under the same source.
     */
    val usageType = RequestSource.SOURCE_SERVICE_SSE
    val listener = SseListener()
    /**
     * Spaces are removed before parsing. A URL that still fails to parse makes construction throw
     * InvalidUriException, which wraps the URISyntaxException.
     */
    val uri = try{ URI(sseUrl.replace(" ", "")) }catch(e: URISyntaxException){throw InvalidUriException(e)}

    var eventSource: EventSource? = null
    /**
     * subscribeSse replaces this and stop sets it to null. Listener callbacks that arrive while it
     * is null are dropped by the ?. calls.
     */
    var subject: PublishSubject<SseData>? = null

    /**
     * Restarts the current event source, or reports an error when there is none.
     */
    override fun clearSubscriptions() {
        Logger2.debug("EventSourceManager", "restart")

        val eventSource = eventSource
        if(eventSource != null){
            // Only an OPEN source is flipped to CLOSED and reopened (restart does that atomically,
            // so two restarts cannot both act on it).
            if(eventSource.state == ReadyState.OPEN){
                eventSource.restart()
            }else if(eventSource.state.let{it == ReadyState.RAW || it == ReadyState.CONNECTING}){
                // A source that was never started, or is still connecting, is started instead. In
                // any other state nothing happens.
                eventSource.start()
            }
        }else{
            // With no source, current observers receive an error and the subject terminates, so it
            // ignores later onNext calls.
            subject?.onError(RuntimeException("Event source is null!"))
        }

    }

    @Throws(NoSuchFieldException::class)
    override fun subscribeSse(token: String, events: Set<Event>): Observable<SseData> {

        // Closing the previous source and completing its subject first leaves at most one source,
        // and observers of the old stream see onComplete.
        stop()

        // List.toString joins the quoted names: events serialized as a and b give ["a", "b"], and
        // an empty set gives []. The result becomes the expected_events query value.
        val expectedEventsString: String = events
                .map { "\"${it.toSerializedName()}\"" }
                .toString()

        Logger2.debug("EventSourceManager", "start uri=$uri expected_events=$expectedEventsString")

        subject = PublishSubject.create()

        val headers = Headers.Builder()
                .add("authorization", token)
                .add("cache-control", "no-cache")
                .build()

        // A zero value disables the connect, read and write timeouts, so the stream can stay open
        // indefinitely. The pool keeps one idle connection for one second.
        val client = TlsClients.buildClient(uri.host, true)
                .connectionPool(ConnectionPool(1, 1, TimeUnit.SECONDS))
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(TrafficInterceptor(usageType, tracker))
                .build()

        // Only the scheme, host, port and path are copied from the parsed URI, so any query or
        // fragment in sseUrl is not sent.
        val httpUri = HttpUrl.Builder()
                .scheme(uri.scheme)
                .host(uri.host)
                .port(uri.port)
                .encodedPath(uri.path)
                .addQueryParameter("expected_events", expectedEventsString.toString())
                .build()

        val builder = EventSource.Builder(listener, httpUri)
            .client(client)
            .headers(headers)
            .logger(EventSourceLogger())
        eventSource = builder.build()
        // The subject already exists before start, so callbacks have somewhere to go. Because a
        // PublishSubject does not replay, items emitted before the caller subscribes are lost.
        eventSource!!.start()

        return subject!!
    }

    override fun stop() {
        Logger2.debug("EventSourceManager", "stop")

        // A failure while closing is only logged, so the subject below is still completed.
        try {
            eventSource?.close()
            eventSource = null
        } catch (e: Exception) {
            Logger2.warn("EventSourceManager", "stop: ex=${e.message}")
        }

        subject?.onComplete()
        subject = null
    }

    /**
     * SSE event source listener callbacks.
     */
    inner class SseListener : EventHandler {

        override fun onComment(comment: String) {
            subject?.onNext(SseData("COMMENT_DATA_TYPE", comment))
        }

        /**
         * Open and close are sent as ordinary items with empty data rather than as stream
         * completion, so a reconnect keeps the same subject.
         */
        override fun onOpen() {
            subject?.onNext(SseData("connect", ""))
        }

        override fun onClosed() {
            subject?.onNext(SseData("disconnect", ""))
        }

        override fun onMessage(event: String, messageEvent: MessageEvent) {
            // The tracker gets the event length plus the data length plus 40. For example, a
            // 4-character event with 10 characters of data reports 54.
            val size = (event.length + messageEvent.data.length + 40).toLong()
            Logger2.debug("EventSourceManager", "onMessage: SSE received: $event size=$size")
            tracker.report(usageType, size, false, "sse")
            subject?.onNext(SseData(event, messageEvent))
        }

        override fun onError(throwable: Throwable) {
            Logger2.warn("EventSourceManager", "onError: ${throwable.message}")

            // Without observers the error is only logged, and the subject stays usable for later
            // subscribers. With observers, onError terminates it.
            if (subject != null && subject!!.hasObservers()) // Has observers
                subject?.onError(throwable)
        }

    }

    /**
     * SSE event source logger.
     */
    class EventSourceLogger : Logger {

        /**
         * The library's log calls are passed to Logger2 under the EventSource tag. Format strings
         * are not expanded; the parameters are appended after commas.
         */
        override fun debug(format: String, param: Any?) {
            Logger2.debug("EventSource", "$format, $param")
        }

        override fun debug(format: String, param1: Any?, param2: Any?) {
            Logger2.debug("EventSource", "$format, $param1, $param2")
        }

        override fun info(message: String?) {
            Logger2.info("EventSource", message)
        }

        override fun warn(message: String?) {
            Logger2.warn("EventSource", message)
        }

        override fun error(message: String?) {
            Logger2.error("EventSource", message)
        }

    }

}
