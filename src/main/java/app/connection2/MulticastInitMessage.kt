/*
 * Builds a log line that tags a MulticastConnection instance by hash code and includes its
 * connection config's string form.
 */
package app.connection2

class MulticastInitMessage(
    private val multicast: MulticastConnection,
    private val config: ConnectionConfig,
) : Function0<String> {
    override fun invoke() =
        "MulticastConnection init@${multicast.hashCode()} connectionConfig=$config"
}
