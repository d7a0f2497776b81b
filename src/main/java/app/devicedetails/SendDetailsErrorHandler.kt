package app.devicedetails

import app.analytics.error

object SendDetailsErrorHandler :
    (Throwable) -> Unit {

    /**
     * Logs the failure and swallows it, so nothing is rethrown to the caller.
     */
    override fun invoke(e: Throwable) {
        error { "sendDetailsToServer failed with error: $e" }
    }
}
