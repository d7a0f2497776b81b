package app.fileio

/**
 * Lazy debug message for a connection state.
 */
internal class StateLogMessage(private val state: ConnectionStatus) : () -> Any {
    override fun invoke(): Any = "ConnectionSynchronization state=$state"
}
