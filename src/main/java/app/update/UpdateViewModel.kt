/*
 * Bridges the update repository's Rx streams into LiveData for the version screen. On construction
 * it subscribes, resets the repository, and, when the app component is not yet started, either
 * forces a download of the suggested version or skips the update. onCleared releases the
 * subscriptions and then the repository.
 */
package app.update

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.ui.support.Resource
import app.ui.support.ResourceState
import io.reactivex.disposables.CompositeDisposable

class UpdateViewModel(application: Application, forceDownloadByVersionName: Pair<Boolean, String>, val repository: UpdateRepository) : AndroidViewModel(application) {

    private val disposables = CompositeDisposable()
    val checkResult = MutableLiveData<Resource<Pair<Boolean, String>>>()
    val downloadResult = MutableLiveData<Resource<Pair<String, String>>>()
    val idle = downloadResult.value?.state == ResourceState.EmptyState

    init {
        AutoTagLogger.debug(InitConnectedLog(this))
        // postValue accepts emissions from any thread and delivers them on the main thread.
        disposables.add(repository.observeVersionCheck().subscribe { checkResult.postValue(it) })
        disposables.add(repository.observeDownload().subscribe { downloadResult.postValue(it) })
        // Sets the repository up after subscribing, so the observers receive every state it emits.
        repository.reset()
        // When the component is already started, only reset runs and neither download nor skip is
        // requested.
        if (!isServiceStarted()) {
            val (shouldForce, suggestedVersion) = forceDownloadByVersionName
            AutoTagLogger.debug(InitLog(shouldForce, suggestedVersion))
            if (shouldForce) {
                // Sets a success result holding (true, suggestedVersion) at once, with no version
                // check, and then starts downloading that version.
                checkResult.value = Resource(ResourceState.SuccessState, 100, Pair(true, suggestedVersion))
                repository.downloadVersion(suggestedVersion)
            } else {
                repository.skipUpdate()
            }
        }
        AutoTagLogger.debug(InitEndLog)
    }

    /** The repository the version screen's retry button starts again. */
    val updater: UpdateRepository
        get() = repository

    /**
     * Throws NullPointerException when AppComponentHolder has no component yet.
     */
    fun isServiceStarted(): Boolean = AppComponentHolder.component!!.isStarted

    override fun onCleared() {
        disposables.dispose()
        // Disposes the repository's work after unsubscribing; a later view model gets a new one.
        repository.dispose()
    }
}
