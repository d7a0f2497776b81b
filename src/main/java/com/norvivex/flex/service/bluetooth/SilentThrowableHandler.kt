package com.norvivex.flex.service.bluetooth

/**
 * Swallows any throwable: nothing is logged and nothing is rethrown.
 */
object SilentThrowableHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // The error is wrapped as a failure and then dropped
        Result.failure<Unit>(e)
    }
}
