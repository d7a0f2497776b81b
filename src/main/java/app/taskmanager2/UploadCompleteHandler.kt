/*
 * Returns the upload response unchanged after deleting the local file. When deleteSource is set
 * and uri is non-null, it also deletes the source through the content resolver, ignoring both
 * delete results.
 */
package app.taskmanager2

import android.net.Uri
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.UploadFileResponse
import java.io.File

/** Очистка, при успешной загрузки файла. */
class UploadCompleteHandler(
	private val file:         File,
	private val deleteSource: Boolean,
	private val adapter:      NewTaskManagerAdapter,
	private val uri:          Uri?
) : Function1<UploadFileResponse, UploadFileResponse> {
	override operator fun invoke(response: UploadFileResponse): UploadFileResponse {
		file.delete()
		if (deleteSource) {
			uri?.let { adapter.context.contentResolver.delete(it, null, null) }
		}
		return response
	}
}
