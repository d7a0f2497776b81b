/*
 * Builds a debug text naming the selected item through its toString.
 */
package app.listeners

class ItemSelectedMessage(private val item: PinListItem) : () -> String {
    override fun invoke(): String {
        val sb = StringBuilder()
        sb.append("onItemSelected: item=")
        sb.append(item)
        return sb.toString()
    }
}
