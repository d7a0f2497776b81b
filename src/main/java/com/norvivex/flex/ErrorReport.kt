package com.norvivex.flex

/**
 * Log line for an exception that is reported and then ignored.
 */
class ErrorReport(private val error: Throwable) : () -> String {
    override fun invoke(): String = "error: $error"
}
