/*
 * Wraps the response's upload token in a one-element list of Upload. A null fileName becomes an
 * empty string, while fileType and fileExtra are passed through as given.
 */
package app.taskmanager2

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.Upload
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.UploadFileResponse

@Suppress("SpellCheckingInspection")
class UploadListBuilder(
	private val fileName: String?,
	private val fileType: String,
	private val fileExtra: String?
) : Function1<UploadFileResponse, List<Upload>> {
	override operator fun invoke(response: UploadFileResponse): List<Upload> {
		val result = ArrayList<Upload>()
		result.add(Upload(response.uploadInfo.token, fileName ?: "", fileType, fileExtra))
		return result
	}
}
