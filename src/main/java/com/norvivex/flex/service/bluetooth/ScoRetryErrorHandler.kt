package com.norvivex.flex.service.bluetooth

/**
 * Drops any throwable from a SCO retry without logging it.
 */
object ScoRetryErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // The error is wrapped as a failure and then dropped
        Result.failure<Unit>(e)
    }
}
