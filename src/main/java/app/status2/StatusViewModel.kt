/*
 * Exposes the username, user track, group list and online/battery state as LiveData for a status
 * screen. On construction it subscribes to four PttFeatures streams. Each runs on the io2
 * scheduler and delivers on the main thread, which lets the handlers assign LiveData.value
 * directly, since setValue must run there. Every subscription is added to the BaseViewModel
 * disposables. Each stream has its own reporter object, so its errors go to SilentCrashHandler.
 */
package app.status2

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.PttFeatures
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import io.reactivex.Observable
import mivenix.MiveNix

class StatusViewModel(
    schedulers: SchedulerProvider,
    val repository: PttFeatures,
    val starter: HardwareKeyReceiver,
    val enabled: Boolean,
) : BaseViewModel() {

    val statusText = MutableLiveData<String>()
    val trackInfo = MutableLiveData<Pair<String, MiveNix>>()
    val trackList = MutableLiveData<List<String>>()
    val batteryState = MutableLiveData<Pair<Boolean, Int>>()

    init {
        AutoTagLogger.debug(InitMessageSupplier)
        repository.observeUsername()
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe({ username -> statusText.value = username }, StatusTextErrorReporter)
            .let {
                disposables.add(it)
            }
        repository.observeUsers()
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe({ track -> trackInfo.value = track.first to track.second }, TrackInfoErrorReporter)
            .let {
                disposables.add(it)
            }
        repository.observeGroups()
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe({ groups ->
                trackList.value = groups
            }, TrackListErrorReporter)
            .let {
                disposables.add(it)
            }
        // combineLatest emits nothing until both online and battery streams have emitted once;
        // after that, every change to either one emits a pair of their latest values.
        Observable.combineLatest(
            repository.observeOnline(),
            repository.batteryLevel,
            StatusPairCombiner
        ).subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe({ (online, level) ->
                batteryState.value = online to level
                AutoTagLogger.debug { "updateStatus battery ${batteryState.value}" }
            }, BatteryStateErrorReporter)
            .let {
                disposables.add(it)
            }
    }

    companion object {
        /**
         * Ten values, 7 through 16 inclusive.
         */
        val visibleRange = (7..16).toList()
    }
}
