/*
 * Lazily builds the failure log text, appending the formatted exception after a fixed prefix.
 */
package app.userlist2

import unnamed.ExceptionFormatter

internal class ActionFailureMessage(
    private val exception: Exception
) : () -> String {
    override fun invoke(): String =
        ExceptionFormatter.format(exception, StringBuilder("handleUserAction failed: "))
}
