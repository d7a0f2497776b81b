package app.listeners

/**
 * Represents an item in the generic pin dialog
 */
internal data class PinListItem(
    val id: Int,
    val sortIndex: Int,
    val name: String,
    val selected: Boolean
)
