package app.pelletia

import app.pelletia.WelsaFenTask.TaskType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTodoTaskReportDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.UpdateWelsaFenTodoReportRequestDto
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * The submit todo report function
 */
class SubmitTodoReportFunction(
    private val task: WelsaFenTask,
    private val repository: WelsaFenRepository,
    private val tourId: Int
) : Function<String, Observable<WelsaFenTask>> {
    /**
     * Post todo report data function
     */
    override fun apply(token: String): Observable<WelsaFenTask> {
        // Prepare datum
        val reportDto = with(task) {
            // Inside with(task), reportId, id, mediaData, comment and the file fields are read
            // from the task, while serverId comes from the repository.
            WelsaFenTodoTaskReportDto(
                reportId,
                repository.serverId,
                tourId,
                id,
                dataDetails = listOf(
                    WelsaFenTodoTaskReportDto.DataDetailsDto(
                        type = when (task.type) {
                            // These labels are the strings that String.toTaskType in
                            // WelsaFenMapping reads back, so a change here must be made there too.
                            TaskType.PHOTO -> "photo"
                            TaskType.VIDEO -> "video"
                            TaskType.AUDIO -> "voice"
                            TaskType.TEXT -> "comment"
                            TaskType.CHECKBOX -> "custom"
                        },
                        data = when (task.type) {
                            // Media tasks send mediaData, text tasks send the comment, and a
                            // checkbox sends an empty string.
                            TaskType.PHOTO, TaskType.VIDEO, TaskType.AUDIO -> mediaData
                            TaskType.TEXT -> comment
                            TaskType.CHECKBOX -> ""
                        },
                        fileName = fileName,
                        mimeType = mimeType,
                        fileComment = fileComment
                    )
                )
            )
        }

        // Data wrapper
        val dto = UpdateWelsaFenTodoReportRequestDto(reportDto)

        // A non-null reportId means the server already holds a report, so reportId 17 leads to
        // updateTodoReport with 17.
        val entity = task.reportId
        // Decide if update or create new
        val updateOrCreate = if (entity != null)
            repository.service!!.updateTodoReport(token, entity, dto)
        else
            repository.service!!.postTodoReport(token, dto)

        // The server response is passed through ReportUpdateMapper; a missing service throws.
        return updateOrCreate.switchMap(WelsaFenRepository.ReportUpdateMapper(task)::invoke)
    }
}
