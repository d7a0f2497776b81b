/*
 * Holds the data for one group entry. As a data class, its equality, hashing and copy cover all
 * twelve fields.
 */
package app.channels.ui2

data class GroupModel(
    val id: Int,
    val serverSortIndex: String,
    val name: String,
    val current: Boolean,
    val onlineUserCount: String,
    val listening: Boolean,
    val muted: Boolean,
    val emergency: Boolean,
    val crossServerChannel: Boolean,
    val crossServerChannelAbbreviation: String,
    val radioChannel: Boolean,
    val radioActive: Boolean
)
