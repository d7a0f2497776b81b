/*
 * Ignores its Int argument, cancels the reconnect loop, and then disposes any pending job.
 */
package app.connection2

class DisposeSubscriptionAction(private val service: ReconnectLoop) : Function1<Int, Unit> {
    override fun invoke(operatorConnectException: Int) {
        service.cancel()
        service.pendingJob?.dispose()
    }
}
