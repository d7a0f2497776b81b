/*
 * Builds a log text with the reconnecting state's retry count, read at invocation.
 */
package app.connection2

class ReconnectingSetMessage(private val state: ReconnectLoop.ReconnectingState) : Function0<String> {
    override fun invoke(): String =
        "StateReconnecting onSet try=${state.retryCount}"
}
