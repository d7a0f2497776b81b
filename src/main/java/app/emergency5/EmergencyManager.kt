package app.emergency5

import android.content.Context
import android.util.Pair
import app.emergency.presenter.EmergencyPresenter
import app.emergency.presenter.EmergencyView
import app.emergency2.EmergencyGateway
import app.emergency7.EmergencyService
import app.emergencymedia.MediaController
import app.model2.Channel2
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import emergency2.EmergencyCaller
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Public surface of the emergency manager: setup, UI visibility, sending and ending emergencies,
 * and the related timers.
 */
interface EmergencyManager {
    /**
     * Must run before the view, player and service members are used.
     */
    fun initialize(
        context: Context,
        mediaController: MediaController?,
        presenter: EmergencyService,
        emergencyView: EmergencyPresenter,
        emergencyGateway: EmergencyGateway?
    )
    fun onChannelSelected()
    fun setPttPressed(flag: Boolean)
    fun startEmergencyUi()
    fun endEmergencyIfAllowed()
    fun setTransmitting(isTransmitting: Boolean)
    fun riseEmergencyWithCancelDialog()
    fun observeEmergencyEnd(): Observable<Boolean>?
    fun getTimeoutValue(): Long
    fun isTimeoutRestarted(): Boolean
    fun setEmergencyState(type: EmergencyEventType, properties: LwpUserProperties?)
    fun getUiState(): Observable<PttTimeoutController.TimeoutState>
    fun setFlags(timeoutMax: Boolean, timeoutCurrent: Boolean)
    /**
     * Raises an emergency of the given type; the same type again within 3 seconds is ignored.
     */
    fun cancelEmergency(type: EmergencyEventType)
    fun clear()
    fun dispatchStart(emergencyEventType: EmergencyEventType, lwpUserProperties: LwpUserProperties?)
    fun showIncomingEmergencyUi(timeout: Long)
    fun dispatchUpdate(emergencyEventType: EmergencyEventType, lwpUserProperties: LwpUserProperties?)
    fun cancel()
    fun onCurrentChannelUpdate()
    fun refreshIncomingEmergencyUi(timeout: Long)
    fun onChanged(channel: Channel2)
    fun restart()
    fun setEmergencyType(type: EmergencyEventType)
    fun cancelDelayedToggle()
    fun sendEmergencyWithFilter(type: EmergencyEventType?, filterHolder: EmergencyCaller): Observable<EmergencyEventType>
    fun observeTimeouts(): Observable<Long>
    fun observeTransmit(): BehaviorSubject<Boolean>
    fun isVideoEmergency(): Boolean
    fun getSession(): EmergencyView?
    fun observeEmergencyActive(): Observable<Boolean>
    fun observeMuted(): BehaviorSubject<Boolean>
    fun getCallInfo(): MediaController?
    fun startEmergency(type: EmergencyEventType)
    fun getEmergencyService(): EmergencyService?
    /**
     * Nullable; code that uses it, such as EmergencyDelayMapper, expects it to be set.
     */
    var timeoutProgress: EmergencyManager2.TimeoutProgress?
    val transmitHandle: EmergencyManager2.TimeoutProgress?
    fun observeEmergencyType(): PublishSubject<EmergencyEventType>
    /**
     * Holds whether an emergency is active together with its type, and replays the latest pair to
     * new subscribers.
     */
    fun observeErrors(): BehaviorSubject<Pair<Boolean, EmergencyEventType?>>
    fun observeRestarted(): BehaviorSubject<Boolean>
    fun dispose()
    fun stop()
}
