package app.fileio

/**
 * -1 is the error fallback from the timeout, meaning no message arrived within a second, which
 * maps to ONLINE.
 */
object TimeoutToState : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val timeout = o as Long
        return if (timeout == -1L) ConnectionStatus.ONLINE else ConnectionStatus.SYNCHRONIZING
    }
}
