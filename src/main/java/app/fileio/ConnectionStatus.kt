package app.fileio

/**
 * Connection state as the main screen shows it: connecting, synchronising after login, or online.
 */
enum class ConnectionStatus {
    CONNECTING,
    SYNCHRONIZING,
    ONLINE,
}
