package app.emergency5

import unnamed.LogBuilder

/**
 * Decodes the sentinel values emitted by the timer: -1 default, -2 canceled, 0 complete.
 */
internal object PttTimeoutStateMapper : Function1<Long, PttTimeoutController.TimeoutState> {
    override fun invoke(start: Long): PttTimeoutController.TimeoutState = when (start) {
        -1L -> PttTimeoutController.TimeoutState.DEFAULT
        -2L -> PttTimeoutController.TimeoutState.CANCELED
        0L -> PttTimeoutController.TimeoutState.COMPLETE
        else -> throw IllegalStateException(LogBuilder.newBuilder("Unknown PttTimeout state=").append(start).toString())
    }
}
