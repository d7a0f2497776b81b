package app.adapter

import app.net.tls.TlsClients
import app.analytics.Logger2
import app.errors.InvalidUriException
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
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * SSE EventSource manager.
 */
class SseEventSourceManager(sseUrl: String, val tracker: TrafficRecorder2) : SseSource {

    val usageType = 9
    val listener = SseListener()
    /**
     * Spaces are removed before parsing; a string that still fails to parse is rethrown as
     * InvalidUriException.
     */
    val uri = try{ URI(sseUrl.replace(" ", "")) }catch(e: URISyntaxException){throw InvalidUriException(e)}

    var eventSource: m4.g_2? = null
    var subject: PublishSubject<SseData>? = null

    /**
     * Restarts the current event source, or reports an error when there is none.
     */
    override fun clearSubscriptions() {
        Logger2.debug("EventSourceManager", "restart")

        val eventSource = eventSource
        if(eventSource != null){
            // Only an OPEN source is flipped to CLOSED and reopened; the atomic compare-and-set
            // keeps two restarts from both acting on it.
            if(eventSource.s.compareAndSet(m4.j_2.OPEN, m4.j_2.CLOSED)){
                eventSource.b(m4.j_2.OPEN)
            }else if(eventSource.s.get().let{it == m4.j_2.RAW || it == m4.j_2.CONNECTING}){
                eventSource.h()
            }
        }else{
            // With no source the subject is failed so subscribers see the error instead of waiting
            // forever.
            subject?.onError(RuntimeException("Event source is null!"))
        }

    }

    @Throws(NoSuchFieldException::class)
    override fun subscribeSse(token: String, events: Set<Event>): Observable<SseData> {

        // Closes any earlier source and completes its subject, so each call holds one live
        // connection.
        stop()

        // Gives a bracketed, comma-separated list of quoted names, e.g. two events give ["a",
        // "b"].
        val expectedEventsString: String = events
                .map { "\"${it.toSerializedName()}\"" }
                .toString()

        Logger2.debug("EventSourceManager", "start uri=$uri expected_events=$expectedEventsString")

        // A fresh subject per subscription; the old one was completed by stop().
        subject = PublishSubject.create()

        val headers = Headers.Builder()
                .add("authorization", token)
                .add("cache-control", "no-cache")
                .build()

        // Zero timeouts mean no limit, which keeps a quiet SSE stream open; the pool keeps at most
        // one idle connection for one second.
        val client = TlsClients.buildClient(uri.host, true)
                .connectionPool(ConnectionPool(1, 1, TimeUnit.SECONDS))
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(TrafficInterceptor(usageType, tracker))
                .build()

        val httpUri = HttpUrl.Builder()
                .scheme(uri.scheme)
                .host(uri.host)
                .port(uri.port)
                .encodedPath(uri.path)
                .addQueryParameter("expected_events", expectedEventsString.toString())
                .build()

        val builder = m4.g_2.b_2(listener, httpUri)
        builder.e = client.newBuilder()
        builder.c = headers
        builder.f = EventSourceLogger()
        eventSource = m4.g_2(builder)
        // Connecting happens after every builder field is set; the listener sends to the subject
        // assigned above.
        eventSource!!.h()

        return subject!!
    }

    override fun stop() {
        Logger2.debug("EventSourceManager", "stop")

        // Close failures are only logged, so the subject below is still completed and cleared.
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
    inner class SseListener : m4.d_2 {

        override fun a(comment: String) {
            subject?.onNext(SseData("COMMENT_DATA_TYPE", comment))
        }

        override fun b() {
            subject?.onNext(SseData("connect", ""))
        }

        override fun c() {
            subject?.onNext(SseData("disconnect", ""))
        }

        override fun d(event: String, messageEvent: m4.h_2) {
            // The size is an estimate: event name plus data length plus a fixed 40, e.g. 5 + 100 +
            // 40 = 145.
            val size = (event.length + messageEvent.a.length + 40).toLong()
            Logger2.debug("EventSourceManager", "onMessage: SSE received: $event size=$size")
            tracker.report(usageType, size, false, "sse")
            subject?.onNext(SseData(event, messageEvent))
        }

        override fun onError(throwable: Throwable) {
            Logger2.warn("EventSourceManager", "onError: ${throwable.message}")

            // Errors are forwarded only when the subject has observers, so an error with no
            // subscribers is only logged.
            if (subject != null && subject!!.hasObservers()) // Has observers
                subject?.onError(throwable)
        }

    }

    /**
     * SSE event source logger.
     */
    class EventSourceLogger : m4.g_2.d_2 {

        /**
         * Every logger callback only logs at the level given; none throws or changes the
         * connection state.
         */
        override fun b(message: String, throwable: Throwable) {
            Logger2.debug("EventSource", "$message, error: ${throwable.message}")
        }

        override fun e(throwable: Throwable) {
            Logger2.error("EventSource", "Exception when closing bufferedSource, error: ${throwable.message}")
        }

        override fun a(message: String) {
            Logger2.debug("EventSource", message)
        }

        override fun c(message: String) {
            Logger2.info("EventSource", message)
        }

        override fun d(message: String) {
            Logger2.error("EventSource", message)
        }

    }

}
