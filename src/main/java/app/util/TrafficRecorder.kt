package app.util

import android.content.Context
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.Locale

/**
 * Counts the bytes sent and received per RequestSource and keeps the totals in TrafficStorage,
 * written at most every few seconds. What the REST services report is counted under their own
 * source and under SOURCE_SERVICE, the services' total the traffic screens show beside the main link's.
 */
class TrafficRecorder(override val context: Context, private val storage: TrafficStorage) : TrafficRecorder2 {
    private val counters: HashMap<Int, Long> = storage.load()
    private var lastSave = 0L

    /** Log tag of the recorder's lines. */
    val TAG = "TrafficRecorder"

    /** Whether transfers are counted; the current user's traffic-recording right turns it on and off. */
    @Volatile
    var started = false
        private set

    override val isStarted: Boolean
        get() = started

    /** Counts transfers from now on. */
    fun start() {
        started = true
    }

    /** Stops counting; the totals counted so far are kept. */
    fun stop() {
        started = false
        synchronized(counters) { storage.save(HashMap(counters)) }
    }

    /**
     * Ends counting as the main service stops; the totals are saved and stay for the traffic screen,
     * which reads them at any time. The next start's current-user update starts counting again.
     */
    fun reset() = stop()

    /** Emits the source after every recorded transfer; the traffic screen refreshes on it. */
    val updates: Subject<Int> = PublishSubject.create<Int>().toSerialized()

    /** Adds [size] bytes to the sent ([incoming] false) or received counter of [source]. */
    fun record(source: Int, size: Long, incoming: Boolean, tag: String) {
        if (!started) return
        val key = if (incoming) source + DOWN else source
        synchronized(counters) {
            counters[key] = (counters[key] ?: 0L) + size
            val now = System.currentTimeMillis()
            if (now - lastSave > SAVE_INTERVAL_MS) {
                lastSave = now
                storage.save(HashMap(counters))
            }
        }
        updates.onNext(source)
    }

    fun record(source: Int, size: Int, incoming: Boolean, tag: String) = record(source, size.toLong(), incoming, tag)

    override fun report(pos: Int, size: Long, uploading: Boolean, mountId: String) {
        record(pos, size, !uploading, mountId)
        record(RequestSource.SOURCE_SERVICE, size, !uploading, mountId)
    }

    fun getUpBytes(source: Int): Long = synchronized(counters) { counters[source] ?: 0L }

    fun getDownBytes(source: Int): Long = synchronized(counters) { counters[source + DOWN] ?: 0L }

    fun formatBytes(bytes: Long): String = when {
        bytes < 1024 -> "$bytes B"
        bytes < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", bytes / 1024.0)
        else -> String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0))
    }

    companion object {
        private const val DOWN = 1000
        private const val SAVE_INTERVAL_MS = 10_000L
    }
}
