/*
 * A lifecycle-aware view model for the emergency screen's connection state. On creation it
 * registers as an observer with AppComponentHolder, seeds synchronisedState from the API's current
 * connection state, and subscribes to emergency events through the feature helper; onCleared
 * unregisters it. Later connection changes reach it through onStateChanged. While its lifecycle
 * owner is resumed, a two-second ticker calls ToggleFlag, and the ticker is disposed on pause.
 */
package com.norvivex.flex.features.emergency.view

import app.adapter.DispatchFunctionWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import connection.ConnectionApi
import connection.ConnectionInfo
import connection.ConnectionListener
import app.di.AppComponentHolder
import app.emergency.events.InitLabel
import app.emergency.events.SubscribeEmergencyEvents
import app.emergency.events.ToggleFlag
import app.emergency3.EmergencyFeature
import app.context.FeatureHelper2
import java.util.concurrent.TimeUnit
import app.analytics.AutoTagLogger
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class EmergencyRedViewModel(
    private val schedulers: SchedulerProvider,
    connectionApi: ConnectionApi
) : BaseViewModel(), LifecycleObserver, ConnectionListener {

    internal val stateHolder = FeatureHelper2(EmergencyFeature::class.java)

    /**
     * Reset to false on every resume.
     */
    internal var connected = false

    internal val _synchronised = MutableLiveData<Boolean>()
    /**
     * Read-only view of _synchronised.
     */
    val synchronised: LiveData<Boolean> = _synchronised

    val connectionState = MutableLiveData<Boolean>()

    val synchronisedState = MutableLiveData<Boolean>()

    val pendingState = MutableLiveData<Boolean>()


    init {
        AutoTagLogger.debug(InitLabel)
        AppComponentHolder.registerObserver(this)

        updateSyncState(connectionApi.connectionState)

        stateHolder.useFeature(SubscribeEmergencyEvents(this))
    }

    override fun onCleared() {
        AutoTagLogger.debug { "onCleared" }
        super.onCleared()
        AppComponentHolder.unregisterObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        AutoTagLogger.debug { "onPause" }

        // clear() disposes the ticker but leaves the container usable, so the next onResume can
        // add a new one.
        disposables.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        AutoTagLogger.debug { "onResume" }

        connected = false

        // Emits 0, 1, 2 and so on every two seconds on the computation scheduler, delivered on the
        // main thread; each tick builds a new ToggleFlag and passes it the tick count.
        disposables.plusAssign(
            Observable.interval(2, TimeUnit.SECONDS, schedulers.computation2())
                .observeOn(schedulers.mainThread())
                .subscribe { ToggleFlag(this)(it) }
        )
    }

    override fun onStateChanged(info: ConnectionInfo?) {
        updateSyncState(info)
    }

    private fun updateSyncState(info: ConnectionInfo?) {
        // true only when info is non-null and Synchronised; a null info gives false.
        synchronisedState.value = info?.state == ConnectionInfo.ConnectionState.Synchronised
    }
}
