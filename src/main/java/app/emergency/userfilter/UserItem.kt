/*
 * Pairs a user id with a name. toString returns only the name for display, while equality still
 * covers both fields.
 */
package app.emergency.userfilter

data class UserItem(
    val id: Int,
    val name: String
) {
    override fun toString(): String = name
}
