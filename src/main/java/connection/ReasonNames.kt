package connection

/**
 * Names of the reason codes of ConnectionInfo, for log lines.
 */
object ReasonNames {
    @JvmStatic
    fun getReasonName(reason: Int): String = when (reason) {
        0 -> "NONE"
        1 -> "DISCONNECTED"
        2 -> "SERVER_NOT_REACHABLE"
        3 -> "NOT_REACHABLE"
        4 -> "NO_NETWORK"
        5 -> "UNKNOWN_HOST"
        6 -> "SECURITY_ERROR"
        7 -> "CONNECTION_LOST"
        8 -> "UNEXPECTED_ERROR"
        9 -> "WRONG_VERSION"
        10 -> "WRONG_USER_OR_PASSWORD"
        11 -> "SERVER_FULL"
        12 -> "USERNAME_IN_USE"
        13 -> "USER_BANNED"
        14 -> "PASSWORD_EXPIRED"
        15 -> "REJECTED"
        16 -> "ENCRYPTION_MISMATCH"
        17 -> "SERVER_VERSION_MISMATCH"
        else -> "UNKNOWN($reason)"
    }
}
