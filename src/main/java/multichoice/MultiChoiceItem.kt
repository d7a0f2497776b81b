/*
 * A labelled selectable entry; toggle returns the item that replaces it in the list.
 */
package multichoice

interface MultiChoiceItem {

    val label: String

    val isSelected: Boolean

    fun toggle(): MultiChoiceItem
}
