/*
 * Observes a project download: onNext only casts the item to Project, and a failure is logged,
 * with a toast added for NullPointerException. Completion resets the adapter's active filter to
 * the default. It then takes custom fields once, expands them through IssueMetadataLoader and
 * delivers the result on the main thread to InitCompletedHandler. ActionListener handles errors,
 * and the subscription is kept in the adapter's disposables.
 */
package app.taskmanager2

import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.Project
import com.norvivex.flex.novatek.R
import app.analytics.Logger2
import io.reactivex.observers.DisposableObserver

@Suppress("SpellCheckingInspection")
class ProjectDownloadObserver(private val adapter: NewTaskManagerAdapter) : DisposableObserver<Any>() {
	override fun onNext(t: Any) {
		t as Project
	}

	override fun onError(e: Throwable) {
		if (e is NullPointerException) {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.error_download_project), Toast.LENGTH_LONG).show()
		}
		Logger2.warn("NewTaskManagerAdapter", buildString {
			append("error downloadProject ")
			append(e)
		})
	}

	override fun onComplete() {
		adapter.activeFilter = adapter.createDefaultFilter()
		adapter.disposables.add(
				adapter
						.taskRepo
						.customFields
						.take(1)
						.flatMap(IssueMetadataLoader(adapter))
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(InitCompletedHandler(adapter), ActionListener)
		)
	}
}
