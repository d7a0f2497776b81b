package connection

import com.norvivex.flex.novatek.R

/**
 * The message shown to the user for a reason code of ConnectionInfo: the codes the connection state
 * machine (app.connection2.ReconnectLoop: toErrorCode, rejectCode) reports.
 */
object ConnectErrorMessages {
    @JvmStatic
    fun getConnectErrorResId(reason: Int): Int = when (reason) {
        0, 5 -> R.string.connect_error_short_connection_lost
        1, 3 -> R.string.connect_error_short_server_not_reachable
        4 -> R.string.connect_error_short_security_error
        6 -> R.string.connect_error_short_unexpected_error_during_connection
        7 -> R.string.connect_error_short_wrong_version
        8 -> R.string.connect_error_short_wrong_username_or_password
        9 -> R.string.connect_error_short_server_full
        10 -> R.string.connect_error_short_username_in_use
        11, 17 -> R.string.connect_error_short_unexpected_reject_from_server
        12 -> R.string.connect_error_short_encryption_mismatch
        13 -> R.string.connect_error_short_server_version_mismatch
        18 -> R.string.connect_error_server_user_ban
        19 -> R.string.connect_error_server_user_expired_password
        else -> R.string.connect_error_short_unexpected_in_connection
    }

    /** The same message, as the notification shows it. */
    @JvmStatic
    fun getMessageRes(reason: Int): Int = getConnectErrorResId(reason)
}
