/*
 * Parses the string as the priority audio port, stores a copy of the session timeouts with it,
 * then pushes them to the connection if one exists.
 */
package app.connection2

internal class SetParsedValueHandler(
    private val session: ReconnectLoop
) : (String) -> Unit {
    override fun invoke(value: String) {
        // toInt throws NumberFormatException on non-numeric text before timeouts change.
        session.timeouts = session.timeouts.copy(priorityAudioPort = value.toInt())
        session.norvivexConnection?.updateOptions(session.timeouts)
    }
}
