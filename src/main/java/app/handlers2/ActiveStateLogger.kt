package app.handlers2

import app.analytics.AutoTagLogger
import app.disposables.SubscriptionHandle

object ActiveStateLogger : (SubscriptionHandle) -> Unit {
    /**
     * The subscription handle is ignored; this only writes a verbose log line.
     */
    override fun invoke(p0: SubscriptionHandle) {
        AutoTagLogger.verbose(UpdateActiveStateMessage)
    }
}
