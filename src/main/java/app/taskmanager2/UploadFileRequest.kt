/*
 * Uploads stream through the repository to the uploads.json path under the server URL from
 * SettingsStore. The URL is read again on every call, and whatever uploadFile returns is passed
 * back.
 */
package app.taskmanager2

import com.norvivex.flex.SettingsStore
import app.taskmanager.TaskManagerRepository
import java.io.InputStream

/** Событие загрузки файла на сервер. */
class UploadFileRequest(private val adapter: NewTaskManagerAdapter, private val stream: InputStream) : Function1<TaskManagerRepository, Any> {
	override operator fun invoke(repository: TaskManagerRepository): Any {

		val serverUrl = SettingsStore(adapter.context).getServerUrl()
		val url = serverUrl.let { "$it/api/emc/uploads.json" }
		return repository.uploadFile(url, stream)
	}
}
