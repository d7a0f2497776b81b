package connection

/**
 * Names of the reason codes of ConnectionInfo, for log lines.
 */
object ReasonNames {
    @JvmStatic
    fun getReasonName(reason: Int): String = when (reason) {
        0 -> "NONE"
        1 -> "SERVER_NOT_REACHABLE"
        3 -> "UNKNOWN_HOST"
        4 -> "SECURITY_ERROR"
        5 -> "CONNECTION_LOST"
        6 -> "UNEXPECTED_ERROR"
        7 -> "WRONG_VERSION"
        8 -> "WRONG_USER_OR_PASSWORD"
        9 -> "SERVER_FULL"
        10 -> "USERNAME_IN_USE"
        11 -> "REJECTED"
        12 -> "ENCRYPTION_MISMATCH"
        13 -> "SERVER_VERSION_MISMATCH"
        17 -> "WRONG_SERVER_PASSWORD"
        18 -> "USER_BANNED"
        19 -> "PASSWORD_EXPIRED"
        else -> "UNKNOWN($reason)"
    }
}

/** [ReasonNames.getReasonName] of this reason code. */
fun Int.getReasonName(): String = ReasonNames.getReasonName(this)
