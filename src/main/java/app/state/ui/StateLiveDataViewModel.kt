/*
 * Mirrors the display state stream from PttFeatures into a LiveData for the UI. The subscription
 * is made in init and is subscribed on io2. Results arrive on the main thread. The subscription is
 * kept in disposables, and errors go to SilentCrashHandler.
 */
package app.state.ui

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.diagnostics.CallState
import app.diagnostics.PttFeatures
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider

class StateLiveDataViewModel(
    schedulers: SchedulerProvider,
    val stateSource: PttFeatures
) : BaseViewModel() {
    val stateLiveData = MutableLiveData<CallState>()

    init {
        disposables.add(
            stateSource.observeDisplayState()
                .subscribeOn(schedulers.io2())
                .observeOn(schedulers.mainThread())
                .subscribe({
                    AutoTagLogger.debug {
                        "ind state=$it"
                    }
                    // setValue needs the main thread, which observeOn guarantees here.
                    stateLiveData.setValue(it)
                }, StateSubscribeErrorHandler)
        )
    }

    /**
     * After an error the stream ends, so stateLiveData keeps its last value from then on.
     */
    private object StateSubscribeErrorHandler : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            SilentCrashHandler(t)
        }
    }
}
