package app.model

/**
 * A call request as the app keeps it: server id, target channel, type (0 normal, 1 first to
 * answer) and priority (0 normal, 1 high). Id -1 stands for "no open request".
 */
data class CallRequest2(
    val id: Int,
    val targetChannel: Int,
    val type: Int?,
    val priority: Int?
) {
    fun isValid(): Boolean = id != -1
}
