package app.list

/**
 * Kind 0 hides the card and runs the callback after a cancelled collapse animation,
 * kind 1 reports playback progress of the queue to the playback callback, and any other kind looks up
 * the Choreographer for the frame metrics collector.
 */
public class DispatchRunnable(
    private val target: Any, private val argument: Any, private val kind: Int)
    : Runnable {
    override fun run() {
        when (kind) {
            0 -> { target as IssueViewHolder
// The card is hidden and isHidden is set before the callback, as on a normal end.
val callback = argument as Runnable; target.rootView.visibility = android.view.View.GONE; target.isHidden = true; callback.run() }
            1 -> { target as app.audio.PlayHistoryCallback; val queue = argument as app.audio.AudioQueue; target.onPlaybackProgress(queue) }
            else -> { target as io.sentry.android.core.internal.util.SentryFrameMetricsCollector; val logger = argument as io.sentry.ILogger
        // Choreographer.getInstance throws on a thread without a Looper. The error is logged and
        // the field keeps its earlier value. The field is private to the library, so it is set
        // through reflection.
        try { io.sentry.android.core.internal.util.SentryFrameMetricsCollector::class.java.getDeclaredField("choreographer").apply { isAccessible = true }.set(target, android.view.Choreographer.getInstance()) } catch (e: Throwable) { logger.log(io.sentry.SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", e) } }
        }
    }
}
