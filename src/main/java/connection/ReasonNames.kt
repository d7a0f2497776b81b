package connection

import codec.EnumCodec

/**
 * Names of the reason codes of ConnectionInfo, for log lines: the codes
 * ReconnectingConnectionManagerImpl.dispatchEvent stores (app.connection2.ConnectErrorCodes).
 */
object ReasonNames {
    @JvmStatic
    fun getReasonName(reason: Int): String = when (reason) {
        0, 1 -> "NONE"
        else -> EnumCodec.toErrorCode(reason)?.name ?: "UNKNOWN($reason)"
    }
}

/** [ReasonNames.getReasonName] of this reason code. */
fun Int.getReasonName(): String = ReasonNames.getReasonName(this)
