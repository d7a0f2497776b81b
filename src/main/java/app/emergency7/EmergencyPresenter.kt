/*
 * Connects an emergency view to feature state, server notifications and connection sync state.
 * bindView cancels any video call through the lazily injected router and registers both listeners.
 * It then either streams the sync flag to the view or starts the PTT timeout flow, depending on
 * whether the feature's emergency mode matches the view's. An emergency-stop notification turns
 * transmission off through EmergencyManager. stop() clears disposables, unregisters both listeners
 * and stops the manager, undoing what bindView registered.
 */
package app.emergency7

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.context.FeatureController
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.emergency.events.EmergencyEventCallbacks
import app.emergency3.EmergencyFeature
import app.emergency5.EmergencyManager
import app.emergency5.PttTimeoutController
import app.model2.UserEntry
import app.notification.ServiceListener
import app.util.ViewPresenter
import app.videocall.VideoCallView
import connection.ConnectionApi
import connection.ConnectionInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.HashMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.koin.core.parameter.parametersOf

class EmergencyPresenter(
    private val connectionApi: ConnectionApi?,
    val emergencyInteractor: EmergencyManager
) : ViewPresenter<EmergencyEventCallbacks>(), KoinComponent {

    private val emergencyFeature = FeatureHelper2(EmergencyFeature::class.java)

    /**
     * Resolved through Koin on first access, with the VideoCallView class as parameter;
     * synchronized so concurrent first access yields one instance.
     */
    @Suppress("LeakingThis")
    private val routerLazy: Lazy<FeatureController<*>> =
        inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            parametersOf(VideoCallView::class.java)
        }

    private val disposables = CompositeDisposable()

    init {
        AutoTagLogger.debug { "init" }
    }

    /**
     * Emits true once the timeout UI state reaches COMPLETE; being a PublishSubject, subscribers
     * receive only values emitted after they subscribe.
     */
    val pttTimeoutSubject = PublishSubject.create<Boolean>()
    /**
     * Fed only through onSyncStateChanged and read only in the emergency-active video case of
     * bindView.
     */
    private val syncStateSubject = PublishSubject.create<Boolean>()

    private val serviceListener = object : ServiceListener {
        override fun onConfigNotification(type: String, map: HashMap<String, String>?, actor: UserEntry) {
            AutoTagLogger.debug { "onServerNotificationReceived" }
            // Config notifications reuse the data path with an empty payload, so only the type
            // matters.
            onDataNotification(type, byteArrayOf(), actor)
        }

        override fun onDataNotification(type: String, data: ByteArray, actor: UserEntry) {
            // Only the emergency-stop type has an effect; every other type is ignored.
            if ("com.norvivex.emergency.EMERGENCY_STOP" == type) {
                AutoTagLogger.debug { "onServerNotificationReceived lwpemergency" }
                emergencyInteractor.setTransmitting(false)
            }
        }
    }

    private val syncStateListener = SyncStateListener(this)

    fun bindView(view: EmergencyEventCallbacks) {
        val isVideo = view.isEmergencyActive()
        AutoTagLogger.debug { "=> bindView isVideo=$isVideo view=$view" }
        emergencyFeature.useFeature { emergency ->
            routerLazy.value.useFeature {
                (it as VideoCallView).cancelCall()
            }
            AppComponentHolder.registerObserver(serviceListener)
            AppComponentHolder.registerObserver(syncStateListener)
            // Three cases: both active streams sync state, both inactive starts the timeout flow,
            // and a mismatch is only logged while the listeners stay registered.
            if (emergency.isEmergencyActive() && isVideo) {
                syncStateSubject
                    .compose(untilDetached(view))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        view::setListening,
                        { SilentCrashHandler(it) }
                    )
                // Pushes the current state right after subscribing, since the subject does not
                // replay; skipped when connectionApi is null.
                connectionApi?.let { onSyncStateChanged(it.connectionState) }
            } else if (!emergency.isEmergencyActive() && !isVideo) {
                bindPttTimeoutFeature(view)
            } else {
                AutoTagLogger.debug { "= bindView emergency fragment should be changed isVideoEmergency=${emergency.isEmergencyActive()} != isVideo=$isVideo" }
            }
        }
    }

    fun onSyncStateChanged(info: ConnectionInfo?) {
        // A null info or any state other than Synchronised yields false.
        val syncState = info?.state == ConnectionInfo.ConnectionState.Synchronised
        syncStateSubject.onNext(syncState)
    }

    private fun bindPttTimeoutFeature(view: EmergencyEventCallbacks) {
        AutoTagLogger.debug {
            "bindPttTimeoutFeature " +
                "timerValue=${emergencyInteractor.getTimeoutValue()} " +
                "isDef=${emergencyInteractor.isTimeoutRestarted()}"
        }
        // When isTimeoutRestarted() is already true, no stream is subscribed and restart() is not
        // called.
        if (emergencyInteractor.isTimeoutRestarted()) return
        // Maps each UI state to true only for COMPLETE, so every other state reports false.
        emergencyInteractor.getUiState()
            .map { it == PttTimeoutController.TimeoutState.COMPLETE }
            .compose(untilDetached(view))
            .subscribe({
                AutoTagLogger.debug { "bindPttTimeoutFeature pttTimeoutComplete=$it" }
                pttTimeoutSubject.onNext(it)
            }, { SilentCrashHandler(it) })
        emergencyInteractor.observeTimeouts()
            .compose(untilDetached(view))
            .doOnSubscribe { view.selectEventById(emergencyInteractor.getTimeoutValue()) }
            .subscribe({ view.openEmergencyEvent(it) }, { SilentCrashHandler(it) })
        // Called only after both subscriptions are in place.
        emergencyInteractor.restart()
    }

    override fun unbindView(view: Any) {
        AutoTagLogger.debug { "unbindView" }
        super.unbindView(view)
    }

    override fun stop() {
        AutoTagLogger.debug { "stop" }
        disposables.clear()
        // Unregisters both listeners that bindView registered.
        AppComponentHolder.unregisterObserver(serviceListener)
        emergencyInteractor.stop()
        AppComponentHolder.unregisterObserver(syncStateListener)
        super.stop()
    }
}
