/*
 * Pairs a role with its selected flag and its status view models.
 */
package app.userprofile.model

data class RoleModel(
    val role: Role,
    val selected: Boolean,
    val statuses: List<StatusModel>
) {
    // Statuses are compared element-wise and hashed as the sum of their hashes.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoleModel) return false
        if (role != other.role) return false
        if (selected != other.selected) return false
        if (!statuses.toTypedArray().contentEquals(other.statuses.toTypedArray())) return false
        return true
    }

    override fun hashCode(): Int {
        var result = role.hashCode()
        result = 31 * result + selected.hashCode()
        // The sum gives the same hash for any order of statuses, although equals is
        // order-sensitive. For example, [a, b] and [b, a] hash alike but are unequal. Equal lists
        // still hash the same, and Int overflow simply wraps around.
        result = 31 * result + statuses.sumOf { it.hashCode() }
        return result
    }
}
