/*
 * Supplies the fixed debug text for a long click on a row.
 */
package app.messagelist

internal object ItemLongClickedTag : () -> Any? {
    override fun invoke() = "onItemLongClicked"
}
