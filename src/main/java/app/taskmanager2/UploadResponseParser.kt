package app.taskmanager2

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.UploadFileResponse
import com.google.gson.Gson

/** Преобразование json-строки в ответ загрузки файла. */
@Suppress("SpellCheckingInspection")
object UploadResponseParser : Function1<String, UploadFileResponse> {
	/**
	 * Creates a new Gson for each response that is parsed.
	 */
	override operator fun invoke(json: String): UploadFileResponse {
		return Gson().fromJson(json, UploadFileResponse::class.java)
	}
}
