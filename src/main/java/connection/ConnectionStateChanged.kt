package connection

/**
 * Hands a new connection state to the manager's listener; posted to the main thread.
 */
class ConnectionStateChanged(
    private val manager: ReconnectingConnectionManagerImpl,
    private val info: ConnectionInfo,
    private val kind: Int
) : Runnable {
    override fun run() {
        manager.serviceContext.onStateChanged(info)
    }
}
