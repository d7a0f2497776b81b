package app.userlist2

import unnamed.ExceptionFormatter
import unnamed.LogBuilder

internal class ActionFailureMessage(
    private val exception: Exception
) : () -> String {
    /**
     * Text is formatted only when the lambda is invoked.
     */
    override fun invoke(): String =
        ExceptionFormatter.format(exception, LogBuilder.create("handleUserAction failed: "))
}
