package app.chat.group

/**
 * One row of the chat participant picker: a user or group id, its name and whether it is picked.
 */
data class GroupItem(
    val id: Int,
    val name: String,
    val selected: Boolean,
)
