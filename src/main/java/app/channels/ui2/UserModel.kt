/*
 * Holds one contact row. serverSortIndex receives the three-digit padded user id.
 */
package app.channels.ui2

data class UserModel(
        val id: Int,
        val serverSortIndex: String?,
        val selected: Boolean,
        val name: String?,
        val description: String,
        val online: Boolean,
        val hasMapPosition: Boolean
)
