/*
 * Log message supplier reporting how many messages the retention list holds.
 */
package app.messagelist

class RetentionSizeLog(private val retentionList: List<ChatMessage>) : () -> String {
    override fun invoke() = "listenUserConfigUpdate retention size=${retentionList.size}"
}
