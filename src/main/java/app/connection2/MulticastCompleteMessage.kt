/*
 * Builds a log line that describes a finished MulticastConnection setup, listing its port,
 * addresses, session and user name.
 */
package app.connection2

class MulticastCompleteMessage(private val multicast: MulticastConnection) :
    Function0<String> {
    override fun invoke(): String =
        "MulticastConnection init@${multicast.hashCode()} complete: " +
                "port=${multicast.port}, " +
                "group=${multicast.address}, " +
                "session=${multicast.session}, " +
                "name=${multicast.userName}, " +
                "groupAddress=${multicast.groupAddress}"
}
