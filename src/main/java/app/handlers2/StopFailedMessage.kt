/*
 * Builds stop failed: followed by the throwable's message; a null message appends null.
 */
package app.handlers2

class StopFailedMessage(private val throwable: Throwable) : () -> String {
    override fun invoke(): String = buildString { append("stop failed: "); append(throwable.message) }
}
