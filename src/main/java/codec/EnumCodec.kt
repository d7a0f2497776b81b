package codec

import app.connection2.ConnectErrorCodes

/**
 * Turns the int codes the program stores into its enums.
 */
object EnumCodec {
    /** The connection error a ConnectionInfo reason code stands for; unknown host counts as not reachable. */
    @JvmStatic
    fun toErrorCode(reason: Int): ConnectErrorCodes? = when (reason) {
        3, 5 -> ConnectErrorCodes.SERVER_NOT_REACHABLE
        else -> ConnectErrorCodes.values().firstOrNull { it.reason != 0 && it.reason == reason }
    }
}
