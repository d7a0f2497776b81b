package app.taskmanager2

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.UploadFileResponse
import m1.JsonConverter

/** Преобразование json-строки в ответ загрузки файла. */
@Suppress("SpellCheckingInspection")
object UploadResponseParser : Function1<String, UploadFileResponse> {
	/**
	 * Creates a new JsonConverter for each response that is parsed.
	 */
	override operator fun invoke(json: String): UploadFileResponse {
		return JsonConverter().fromJson(json, UploadFileResponse::class.java)
	}
}
