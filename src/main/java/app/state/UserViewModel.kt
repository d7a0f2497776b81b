/*
 * Exposes the repository's call state and channel list as LiveData for the UI, with both
 * subscriptions held in disposables. Call state is subscribed on the io scheduler and delivered on
 * the main thread.
 */
package app.state

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.diagnostics.CallState
import app.diagnostics.PttFeatures
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider

class UserViewModel(
    schedulers: SchedulerProvider,
    private val repository: PttFeatures,
) : BaseViewModel() {

    val userState = MutableLiveData<CallState>()
    val activeUsers = MutableLiveData<String>()

    init {
        AutoTagLogger.debug { "init" }

        repository.observeCallState()
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe({
                AutoTagLogger.debug { "init state=${it.name}" }
                userState.setValue(it)
            }, { SilentCrashHandler(it) })
            .also { disposables.add(it) }

        repository.observeChannels()
            .map { channels -> channels.joinToString(",") }
            .subscribe({
                AutoTagLogger.debug { "init activeUsers=$it" }
                activeUsers.setValue(it)
            }, { SilentCrashHandler(it) })
            .also { disposables.add(it) }

        // This runs after both subscriptions are set up, and connect is only called from
        // onCleared, so the repository stays stopped while this view model lives.
        repository.stop()
    }

    override fun onCleared() {
        AutoTagLogger.debug { "onCleared" }
        super.onCleared()
        repository.connect()
    }
}
