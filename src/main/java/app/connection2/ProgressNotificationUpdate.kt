/*
 * Redraws notification 5 with countdown text and a progress bar on each tick. A mutable deadline
 * is shared across calls through an IntRef.
 */
package app.connection2

import androidx.core.app.NotificationCompat
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class ProgressNotificationUpdate(
    private val deadline: Ref.IntRef,
    private val builder: NotificationCompat.Builder,
    private val format: String,
    private val service: NotificationService
) : Function1<Number, Unit> {
    override fun invoke(ts: Number) {
        // The tick is truncated to whole seconds, then narrowed to Int for comparison with the
        // deadline.
        val seconds = ts.toLong()
        val currentSec = seconds.toInt()
        // Once the deadline has passed, move it one minute ahead
        if (deadline.element < currentSec) {
            // Example: at tick 121 with deadline 120, the deadline becomes 181; a tick equal to
            // the deadline keeps it.
            deadline.element = currentSec + 60
        }
        val style = NotificationCompat.BigTextStyle()
        // Example: with deadline 120 and tick 100, abs(20) % 60 gives 20 for the format.
        style.bigText(String.format(format, abs(deadline.element - seconds) % 60))
        builder.setStyle(style)
        // The deadline is the progress maximum, and the current value is the tick plus one.
        builder.setProgress(deadline.element, currentSec + 1, false)
        service.getNotificationManager()?.notify(
            5,
            builder.build()
        )
    }
}
