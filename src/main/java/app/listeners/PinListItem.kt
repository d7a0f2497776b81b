package app.listeners

/**
 * Represents an item in the generic pin dialog
 */
data class PinListItem(
    val id: Int,
    val sortIndex: Int,
    val name: String,
    val selected: Boolean
) {
    /** The dialog's name for [id]. */
    val itemId: Int get() = id
}
