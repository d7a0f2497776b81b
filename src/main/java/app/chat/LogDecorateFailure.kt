package app.chat

import unnamed.ExceptionFormatter
import unnamed.LogBuilder

class LogDecorateFailure(private val error: Exception) : () -> Any {
    /**
     * The formatter appends the exception details to the prefixed message.
     */
    override fun invoke() =
        ExceptionFormatter.format(error, LogBuilder.newBuilder("decorateInputAsStatusMessage failed: "))
}
