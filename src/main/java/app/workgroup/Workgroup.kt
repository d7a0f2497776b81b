package app.workgroup

/**
 * A workgroup of the server as the group selection lists it: its id, name and member user ids.
 */
data class Workgroup(
    val name: String,
    val userIds: List<Int>,
    val id: Int = 0,
)
