/*
 * Error callback for the addLocationObserver subscription that forwards each throwable to
 * SilentCrashHandler.
 */
package app.location

import app.analytics.SilentCrashHandler

class SubscriptionErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
