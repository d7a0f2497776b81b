package app.di

import app.analytics.AutoTagLogger
import app.call.CallServiceStopLog

/**
 * Stops the call service (player, queue, engine), then disposes the session subscription; the Int
 * argument is ignored.
 */
class StopHandler(private val owner: ServiceManagerImpl) : (Int) -> Unit {
    override fun invoke(value: Int) {
        with(owner.getCallService()) {
            AutoTagLogger.verbose(CallServiceStopLog)
            mediaPlayer.reset()
            queue.clear()
            engine.stop()
        }
        // The session manager may be null if start never ran.
        owner.sessionManager?.dispose()
    }
}
