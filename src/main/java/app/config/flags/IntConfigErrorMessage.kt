/*
 * Builds a message only when invoked: it starts a StringBuilder with "getIntConfig failed: " and
 * returns what ExceptionFormatter.appendTo gives for the held exception.
 */
package app.config.flags

import unnamed.ExceptionFormatter

class IntConfigErrorMessage(exception: Exception) : () -> Any {
    private val exception = exception

    override fun invoke(): Any {
        return ExceptionFormatter.appendTo(exception, StringBuilder("getIntConfig failed: "))
    }
}
