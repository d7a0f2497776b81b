/*
 * Builds a logout log text and reads the loop's last synchronized time only when invoked.
 */
package app.connection2

class LogoutTimestampMessage(
    private val client: ReconnectLoop,
) : Function0<String> {
    override fun invoke(): String =
        "undefinedScreen logout timeLastSynchronized=${client.settings.getLastSynchronizedTime()}"
}
