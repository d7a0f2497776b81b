package app.chat2

/**
 * Builds a log line with the new-message count, which prints as "null" when absent.
 */
class EnableNewMessagesCountLog(private val count: Int?) : () -> String {
    override fun invoke(): String =
        "enable listenNewMessagesCount $count"
}
