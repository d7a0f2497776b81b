package connection

import com.norvivex.flex.novatek.R

/**
 * The message shown to the user for a reason code of ConnectionInfo (see ReasonNames).
 */
object ConnectErrorMessages {
    @JvmStatic
    fun getConnectErrorResId(reason: Int): Int = when (reason) {
        0, 1, 7 -> R.string.connect_error_short_connection_lost
        2, 3, 5 -> R.string.connect_error_short_server_not_reachable
        4 -> R.string.connect_error_short_no_internet_connection
        6 -> R.string.connect_error_short_security_error
        8 -> R.string.connect_error_short_unexpected_error_during_connection
        9 -> R.string.connect_error_short_wrong_version
        10 -> R.string.connect_error_short_wrong_username_or_password
        11 -> R.string.connect_error_short_server_full
        12 -> R.string.connect_error_short_username_in_use
        13 -> R.string.connect_error_server_user_ban
        14 -> R.string.connect_error_server_user_expired_password
        15 -> R.string.connect_error_short_unexpected_reject_from_server
        16 -> R.string.connect_error_short_encryption_mismatch
        17 -> R.string.connect_error_short_server_version_mismatch
        else -> R.string.connect_error_short_unexpected_in_connection
    }

    /** The same message, as the notification shows it. */
    @JvmStatic
    fun getMessageRes(reason: Int): Int = getConnectErrorResId(reason)
}
