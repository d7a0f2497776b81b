/*
 * Call participant whose equality and hash use only id and name, so flipping the mutable talking
 * flag leaves hashed lookups unchanged.
 */
package app.call.user

data class CallUserModel(
    val id: Int,
    val name: String,
    var talking: Boolean = false
) {
    // talking is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallUserModel) return false
        return id == other.id && name == other.name
    }

    override fun hashCode(): Int = 31 * id + name.hashCode()
}
