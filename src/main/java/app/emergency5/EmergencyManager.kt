package app.emergency5

import android.content.Context
import android.util.Pair
import app.emergency.EmergencyTrigger
import app.emergency.presenter.EmergencyPresenter
import app.emergency.presenter.EmergencyView
import app.emergency2.EmergencyGateway
import app.emergency7.EmergencyService
import app.model2.Channel2
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import emergency3.EmergencyPlayer
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Public surface of the emergency manager: setup, UI visibility, sending and ending emergencies,
 * and the related timers.
 */
interface EmergencyManager {
    val emergencyView: EmergencyView
    /**
     * Must run before the view, player and service members are used.
     */
    fun init(context: Context, player: EmergencyPlayer, service: EmergencyService, presenter: EmergencyPresenter, gateway: EmergencyGateway)
    fun cancelLwpTimer()
    fun observeEmergencyActive(): Observable<Boolean>
    val emergencyUiVisible: BehaviorSubject<Boolean>
    fun setEmergencyMode(enabled: Boolean)
    val player: EmergencyPlayer
    fun onEmergencyPressed()
    fun onEmergencyReleased()
    fun setSoundMuted(muted: Boolean)
    fun cancelEmergency(type: EmergencyEventType)
    fun restartPttTimer()
    fun observeConnection(): Observable<Boolean>
    val service: EmergencyService
    /**
     * Nullable; code that uses it, such as EmergencyDelayMapper, expects it to be set.
     */
    val timeoutProgress: EmergencyManager2.TimeoutProgress?
    val emergencyDelay: Long
    val pttTimerRestartEnable: Boolean
    fun sendEmergency(type: EmergencyEventType, properties: LwpUserProperties?)
    fun observePttTimeout(): Observable<PttTimeoutController.TimeoutState>
    fun updateEmergencyUi(restarted: Boolean, visible: Boolean)
    /**
     * Set of the emergency event types that are handled.
     */
    val emergencyTypes: PublishSubject<EmergencyEventType>
    fun confirmEmergency(type: EmergencyEventType)
    fun clear()
    fun notifyEmergencyStarted(type: EmergencyEventType, properties: LwpUserProperties?)
    fun startTimer(delay: Long)
    fun notifyEmergencyStopped(type: EmergencyEventType, properties: LwpUserProperties?)
    /**
     * Holds whether an emergency is active together with its type, and replays the latest pair to
     * new subscribers.
     */
    val emergencyState: BehaviorSubject<Pair<Boolean, EmergencyEventType>>
    fun showEmergencyUi()
    fun hideEmergencyUi()
    /**
     * The delay is logged in seconds, see ThrowDownLog.
     */
    fun throwEmergencyDown(delay: Long)
    fun prepareEmergencyUiAndSendEmergency(channel: Channel2)
    val emergencyRunning: BehaviorSubject<Boolean>
    fun start()
    fun stop()
    fun endEmergency(type: EmergencyEventType)
    fun resetEmergency()
    /**
     * Emits the type that was triggered, so callers can chain on it.
     */
    fun triggerEmergency(type: EmergencyEventType, trigger: EmergencyTrigger): Observable<EmergencyEventType>
    fun observeTimer(): Observable<Long>
    fun release()
    val isEmergencyActive: Boolean
    val lwpTimerActive: BehaviorSubject<Boolean>
}
