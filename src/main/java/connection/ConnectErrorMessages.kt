package connection

import app.connection2.ConnectErrorCodes
import codec.EnumCodec
import com.norvivex.flex.novatek.R

/**
 * The message shown to the user for a reason code of ConnectionInfo: the codes
 * ReconnectingConnectionManagerImpl.dispatchEvent stores in the state (app.connection2.ConnectErrorCodes),
 * read as the notification reads them (EnumCodec.toErrorCode).
 */
object ConnectErrorMessages {
    @JvmStatic
    fun getConnectErrorResId(reason: Int): Int = when (EnumCodec.toErrorCode(reason)) {
        ConnectErrorCodes.SERVER_NOT_REACHABLE -> R.string.connect_error_short_server_not_reachable
        ConnectErrorCodes.NO_INTERNET_CONNECTION -> R.string.connect_error_short_no_internet_connection
        ConnectErrorCodes.SECURITY_ERROR -> R.string.connect_error_short_security_error
        ConnectErrorCodes.CONNECTION_LOST -> R.string.connect_error_short_connection_lost
        ConnectErrorCodes.UNEXPECTED_ERROR_DURING_CONNECTION -> R.string.connect_error_short_unexpected_error_during_connection
        ConnectErrorCodes.WRONG_VERSION -> R.string.connect_error_short_wrong_version
        ConnectErrorCodes.WRONG_USERNAME_OR_PASSWORD -> R.string.connect_error_short_wrong_username_or_password
        ConnectErrorCodes.SERVER_FULL -> R.string.connect_error_short_server_full
        ConnectErrorCodes.USERNAME_IN_USE -> R.string.connect_error_short_username_in_use
        ConnectErrorCodes.USER_BAN -> R.string.connect_error_server_user_ban
        ConnectErrorCodes.USER_EXPIRED_PASSWORD -> R.string.connect_error_server_user_expired_password
        ConnectErrorCodes.UNEXPECTED_REJECT_FROM_SERVER -> R.string.connect_error_short_unexpected_reject_from_server
        ConnectErrorCodes.ENCRYPTION_MISMATCH -> R.string.connect_error_short_encryption_mismatch
        ConnectErrorCodes.SERVER_VERSION_MISMATCH -> R.string.connect_error_short_server_version_mismatch
        else -> R.string.connect_error_short_unexpected_in_connection
    }

    /** The same message, as the notification shows it. */
    @JvmStatic
    fun getMessageRes(reason: Int): Int = getConnectErrorResId(reason)
}
