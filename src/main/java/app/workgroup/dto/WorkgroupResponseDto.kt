/*
 * Wraps a nullable list of workgroups together with a message and a success flag.
 */
package app.workgroup.dto

data class WorkgroupResponseDto(
    val workgroups: List<WorkgroupDto>?,
    val message: String?,
    val success: Boolean
)
