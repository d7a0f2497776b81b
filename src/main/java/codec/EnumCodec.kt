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

    /** The position of a stored enum code in its table ([table]); the codes count from 1. */
    @JvmStatic
    fun encode(code: Int): Int = code - 1

    /** The codes of enum table [kind], by position: 1 = a beacon's telemetry error codes (telemetry2.ErrorText). */
    @JvmStatic
    fun table(kind: Int): IntArray = when (kind) {
        1 -> intArrayOf(1)
        else -> IntArray(0)
    }
}
