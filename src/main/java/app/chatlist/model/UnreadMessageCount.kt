/*
 * Pairs an unread count with a mention flag; EMPTY equals any zero, false instance.
 */
package app.chatlist.model

data class UnreadMessageCount(
    val unreadMessageCount: Int,
    val hasMentions: Boolean
) {
    companion object {
        val EMPTY = UnreadMessageCount(0, false)
    }
}
