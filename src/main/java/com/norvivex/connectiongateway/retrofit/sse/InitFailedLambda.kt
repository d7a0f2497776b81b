package com.norvivex.connectiongateway.retrofit.sse

/**
 * Builds an init-failure log message from the throwable's message when invoked.
 */
class InitFailedLambda(val cause: Throwable) : () -> String {
    override fun invoke(): String = "init failed: ${cause.message}"
}
