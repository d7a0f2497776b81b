/*
 * Builds a log text listing the new order of pinned item ints.
 */
package app.listeners

class PinnedOrderChangedMessage(private val newPinned: List<Int>) : () -> String {
    override fun invoke(): String {
        val sb = StringBuilder()
        sb.append("onItemsOrderChanged: newPinned=")
        sb.append(newPinned)
        return sb.toString()
    }
}
