/*
 * Builds start failed: plus the throwable's message, which prints null when absent.
 */
package app.handlers2

class StartFailedMessage(private val error: Throwable) : () -> String {
    override fun invoke(): String = "start failed: ".let { buildString { append(it) } + error.message }
}
