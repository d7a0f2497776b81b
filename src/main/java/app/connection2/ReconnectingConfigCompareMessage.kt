/*
 * Logs whether the given config equals the loop's current config; the comparison runs with == only
 * when invoked.
 */
package app.connection2

class ReconnectingConfigCompareMessage(
    private val config: ConnectionConfig,
    private val client: ReconnectLoop
) : Function0<String> {
    override fun invoke(): String =
        "StateReconnecting after connect conf.equals(currentConfig) == ${config == client.config}"
}
