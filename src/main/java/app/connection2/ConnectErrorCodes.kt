package app.connection2

/**
 * Connection errors by the reason code of ConnectionInfo that stands for each (see
 * connection.ReasonNames); 0 for errors no reason code stands for.
 */
enum class ConnectErrorCodes(val reason: Int) {
    SERVER_NOT_REACHABLE(2),
    NO_INTERNET_CONNECTION(4),
    NO_WIFI(0),
    SECURITY_ERROR(6),
    CONNECTION_LOST(7),
    UNEXPECTED_ERROR_DURING_HANDSHAKE(0),
    UNEXPECTED_ERROR_DURING_CONNECTION(8),
    WRONG_VERSION(9),
    WRONG_USERNAME_OR_PASSWORD(10),
    SERVER_FULL(11),
    USERNAME_IN_USE(12),
    USER_BAN(13),
    USER_EXPIRED_PASSWORD(14),
    UNEXPECTED_REJECT_FROM_SERVER(15),
    ENCRYPTION_MISMATCH(16),
    SERVER_VERSION_MISMATCH(17)
}
