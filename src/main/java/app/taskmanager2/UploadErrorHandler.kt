/*
 * On upload failure, sends the attachment upload error text to the adapter listener if one is set.
 * It then reports the throwable, where a null one throws, and closes stream.
 */
package app.taskmanager2

import com.norvivex.flex.novatek.R
import java.io.InputStream
import app.analytics.SilentCrashHandler

@Suppress("SpellCheckingInspection")
class UploadErrorHandler(private val adapter: NewTaskManagerAdapter, private val stream: InputStream?) : Function1<Throwable?, Unit> {
	override operator fun invoke(e: Throwable?) {
		adapter.listener?.onMessage(adapter.context.getString(R.string.t_task_attachment_upload_error))
		SilentCrashHandler(e!!)
		stream?.close()
	}
}
