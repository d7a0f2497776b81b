/*
 * Stops the call service (reset, clear queue, stop call), then disposes the subscription made by
 * ServiceStartTask.
 */
package app.di

import app.analytics.AutoTagLogger

class StopHandler(private val owner: ServiceManagerImpl) : (Int) -> Unit {
    override fun invoke(value: Int) {
        with(owner.callService) {
            AutoTagLogger.verbose(StopLog)
            reset(null)
            service.clearQueue()
            stopCall()
        }
        // The safe call makes this a no-op when no start has set a disposable; the Int argument is
        // ignored.
        owner.disposable?.dispose()
    }
}
