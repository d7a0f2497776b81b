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
    /**
     * Evaluated once at construction while downloadResult has no value yet, so the safe call
     * yields null and this is false.
     */
    val idle = downloadResult.value?.state == ResourceState.EmptyState

    init {
        AutoTagLogger.debug { "InitConnectedLog idle=$idle" }
        disposables.add(repository.observeVersionCheck().subscribe { checkResult.postValue(it) })
        disposables.add(repository.observeDownload().subscribe { downloadResult.postValue(it) })
        // Clears any earlier download state after subscribing, so the observers receive the
        // cleared state.
        repository.clearDownload()
        // When the component is already started, neither a forced download nor skipUpdate runs.
        if (!isServiceStarted()) {
            val (shouldForce, suggestedVersion) = forceDownloadByVersionName
            AutoTagLogger.debug { "InitLog $shouldForce $suggestedVersion" }
            if (shouldForce) {
                // Set synchronously so the forced result is visible before the repository's posted
                // values arrive.
                checkResult.value = Resource(ResourceState.SuccessState, 100, Pair(true, suggestedVersion))
                repository.downloadVersion(suggestedVersion)
            } else {
                repository.skipUpdate()
            }
        }
        AutoTagLogger.debug { "Event log message" }
    }

    fun isServiceStarted(): Boolean = AppComponentHolder.component!!.isStarted

    override fun onCleared() {
        disposables.dispose()
        // Resets repository state after unsubscribing so a later view model starts fresh.
        repository.reset()
    }
}
