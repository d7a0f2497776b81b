/*
 * Holds one workgroup's id, server id, name and a nullable, untyped member list.
 */
package app.workgroup.dto

data class WorkgroupDto(
    val id: Int,
    val serverId: Int,
    val name: String,
    val members: List<Any>?
)
