/*
 * Turns each WorkgroupDto into a Workgroup with its name, an empty list and its id, keeping input
 * order; an empty input gives an empty list.
 */
package app.workgroups

import app.workgroup.Workgroup
import app.workgroup.dto.WorkgroupDto

class WorkgroupListMapper(
    private val useCase: WorkgroupsUseCase
) : (List<WorkgroupDto>) -> List<Any> {
    override fun invoke(
        workgroupDtoList: List<WorkgroupDto>
    ): List<Any> {
        return workgroupDtoList.map { workgroupDto: WorkgroupDto ->
            Workgroup(
                workgroupDto.name,
                emptyList(),
                workgroupDto.id
            )
        }
    }
}
