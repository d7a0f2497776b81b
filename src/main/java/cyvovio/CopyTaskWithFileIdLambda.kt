/*
 * Returns a copy of the captured task with mediaData set to the given file id and the file name,
 * MIME type and comment taken from the captured file info.
 */
package cyvovio

import app.pelletia.WelsaFenTask
import kotlin.jvm.internal.Lambda

internal class CopyTaskWithFileIdLambda(
    private val task: WelsaFenTask,
    private val fileInfo: PendingTaskReport.FileInfo,
) : Lambda<WelsaFenTask>(1), (String) -> WelsaFenTask {

    override fun invoke(fileId: String) =
        task.copy(
            mediaData = fileId,
            fileName = fileInfo.fileName,
            mimeType = fileInfo.mimeType,
            fileComment = fileInfo.fileComment,
        )
}
