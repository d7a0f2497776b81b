package app.ptt4

/**
 * Log line written when the connection is lost and the PTT state is about to be cleared.
 */
class PttLogMessage : () -> String {
    override fun invoke(): String = "onConnectionLost clear ptt"

    companion object {
        @JvmField
        val instance = PttLogMessage()
    }
}
