/*
 * Builds the subscribeListeners log message. The id list is appended in the list's own toString
 * form, such as [1, 2].
 */
package app.channel2

internal class SubscribeListenersLog(
    private val channelId: Int,
    private val userIdsToAdd: List<Int>
) : () -> Any {
    override fun invoke(): Any = StringBuilder("subscribeListeners: channelId: ").append(channelId).append(", userIdsToAdd: ").append(userIdsToAdd).toString()
}
