package app.call.callbacks

/**
 * Log text of the PTT toggle throttle: how many toggles arrived in one 400 ms window.
 */
class ThrottleFilterLog(private val size: Int) : () -> String {
    override fun invoke(): String = "ptt toggles in window size=$size"
}
