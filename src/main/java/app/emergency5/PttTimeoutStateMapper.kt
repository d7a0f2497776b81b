/*
 * Maps sentinel timer values to timeout states: -1 maps to DEFAULT, -2 to CANCELED and 0 to
 * COMPLETE.
 */
package app.emergency5

internal object PttTimeoutStateMapper : Function1<Long, PttTimeoutController.TimeoutState> {
    override fun invoke(timerValue: Long): PttTimeoutController.TimeoutState = when (timerValue) {
        -1L -> PttTimeoutController.TimeoutState.DEFAULT
        -2L -> PttTimeoutController.TimeoutState.CANCELED
        // Any other value, positive ones included, throws IllegalStateException naming the value,
        // so callers must pass only these three.
        0L -> PttTimeoutController.TimeoutState.COMPLETE
        else -> throw IllegalStateException(StringBuilder("Unknown PttTimeout state=").append(timerValue).toString())
    }
}
