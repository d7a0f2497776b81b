/*
 * Builds requestMessage failed: followed by the exception's message, which prints null when
 * absent.
 */
package app.handlers2

class RequestMessageFailedMessage(private val exception: IllegalStateException) : () -> String {
    override fun invoke(): String = "requestMessage failed: ".let { buildString { append(it) } + exception.message }
}
