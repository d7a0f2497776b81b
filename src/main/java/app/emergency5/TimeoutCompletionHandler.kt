/*
 * Records on the controller whether the PTT timeout finished. Only a value of exactly 0 counts as
 * complete, and null, -1 or any other value sets the flag to false.
 */
package app.emergency5

import app.analytics.AutoTagLogger

internal class TimeoutCompletionHandler(private val owner: PttTimeoutController) : Function1<Long?, Unit> {
    override fun invoke(timeout: Long?) {
        val complete = timeout == 0L
        AutoTagLogger.debug {
            StringBuilder("setPttTimeoutComplete ")
                .append(complete)
                .toString()
        }
        owner.complete = complete
    }
}
