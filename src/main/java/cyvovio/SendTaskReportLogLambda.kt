package cyvovio

import kotlin.jvm.internal.Lambda

/**
 * Builds the sendTaskReport log text from the captured values only when invoked. For example,
 * welsaFenId 7 and taskId 3 give "sendTaskReport: welsaFenId=7, taskId=3, fileInfo=…, comment=…",
 * where fileInfo appears through its toString.
 */
internal class SendTaskReportLogLambda(
    private val welsaFenId: Int,
    private val taskId: Int,
    private val fileInfo: PendingTaskReport.FileInfo,
    private val comment: String,
) : Lambda<String>(0), () -> String {

    override fun invoke() = buildString {
        append("sendTaskReport: welsaFenId=")
        append(welsaFenId)
        append(", taskId=")
        append(taskId)
        append(", fileInfo=")
        append(fileInfo)
        append(", comment=")
        append(comment)
    }
}
