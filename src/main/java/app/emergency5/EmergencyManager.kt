/*
 * Declares the emergency controller contract. It covers setup through initialize, input flags for
 * channel selection, PTT and transmission, raising, updating and cancelling emergencies, and
 * showing or hiding the emergency UI. It also exposes Rx streams for timeouts, transmit, mute,
 * errors and restarts. Many default methods are plain aliases that pass their arguments unchanged
 * to another member, so an implementation supplies only the target and both names then behave
 * alike. timeoutProgress is the only writable property.
 */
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

interface EmergencyManager {
    fun initialize(
        context: Context,
        mediaController: MediaController?,
        presenter: EmergencyService,
        emergencyView: EmergencyPresenter,
        emergencyGateway: EmergencyGateway?
    )
    /**
     * Arguments are forwarded by position: service goes into the presenter parameter and presenter
     * into emergencyView. Unlike initialize, this alias does not accept a null player or gateway.
     */
    fun init(context: Context, player: MediaController, service: EmergencyService, presenter: EmergencyPresenter, gateway: EmergencyGateway) =
        initialize(context, player, service, presenter, gateway)
    fun onChannelSelected()
    fun setPttPressed(flag: Boolean)
    fun startEmergencyUi()
    fun endEmergencyIfAllowed()
    fun setTransmitting(isTransmitting: Boolean)
    fun riseEmergencyWithCancelDialog()
    /**
     * The result is nullable, so callers must handle a missing stream.
     */
    fun observeEmergencyEnd(): Observable<Boolean>?
    fun getTimeoutValue(): Long
    fun isTimeoutRestarted(): Boolean
    fun setEmergencyState(type: EmergencyEventType, properties: LwpUserProperties?)
    fun getUiState(): Observable<PttTimeoutController.TimeoutState>
    /**
     * Alias of setEmergencyState with the same arguments.
     */
    fun sendEmergency(type: EmergencyEventType, properties: LwpUserProperties?) = setEmergencyState(type, properties)
    /**
     * Alias of getUiState.
     */
    fun observePttTimeout(): Observable<PttTimeoutController.TimeoutState> = getUiState()
    fun setFlags(timeoutMax: Boolean, timeoutCurrent: Boolean)
    fun updateEmergencyUi(restarted: Boolean, visible: Boolean)
    /**
     * Raises an emergency of the given type; the same type again within 3 seconds is ignored.
     */
    fun cancelEmergency(type: EmergencyEventType)
    fun clear()
    fun dispatchStart(emergencyEventType: EmergencyEventType, lwpUserProperties: LwpUserProperties?)
    /**
     * Alias of dispatchStart.
     */
    fun notifyEmergencyStarted(type: EmergencyEventType, properties: LwpUserProperties?) = dispatchStart(type, properties)
    fun showIncomingEmergencyUi(timeout: Long)
    fun dispatchUpdate(emergencyEventType: EmergencyEventType, lwpUserProperties: LwpUserProperties?)
    fun cancel()
    fun onCurrentChannelUpdate()
    fun refreshIncomingEmergencyUi(timeout: Long)
    fun onChanged(channel: Channel2)
    fun restart()
    /**
     * Alias of restart.
     */
    fun release() = restart()
    fun setEmergencyType(type: EmergencyEventType)
    fun cancelDelayedToggle()
    /**
     * Alias of cancelDelayedToggle.
     */
    fun onEmergencyReleased() = cancelDelayedToggle()
    fun sendEmergencyWithFilter(type: EmergencyEventType?, filterHolder: EmergencyCaller): Observable<EmergencyEventType>
    /**
     * Alias of sendEmergencyWithFilter, but here the type cannot be null.
     */
    fun triggerEmergency(type: EmergencyEventType, trigger: EmergencyCaller): Observable<EmergencyEventType> =
        sendEmergencyWithFilter(type, trigger)
    fun observeTimeouts(): Observable<Long>
    /**
     * Alias of observeTimeouts.
     */
    fun observeTimer(): Observable<Long> = observeTimeouts()
    /**
     * BehaviorSubject, so a new subscriber immediately gets the latest transmit flag if one has
     * been pushed.
     */
    fun observeTransmit(): BehaviorSubject<Boolean>
    fun isVideoEmergency(): Boolean
    fun getSession(): EmergencyView?
    fun cancelLwpTimer() {
        // Does nothing when getSession returns null.
        getSession()?.onChanged()
    }
    fun observeEmergencyActive(): Observable<Boolean>
    fun observeMuted(): BehaviorSubject<Boolean>
    fun getCallInfo(): MediaController?
    fun startEmergency(type: EmergencyEventType)
    fun getEmergencyService(): EmergencyService?
    var timeoutProgress: EmergencyManager2.TimeoutProgress?
    val transmitHandle: EmergencyManager2.TimeoutProgress?
    fun observeEmergencyType(): PublishSubject<EmergencyEventType>
    /**
     * A flag paired with an optional emergency type, where the latest pair is replayed to new
     * subscribers.
     */
    fun observeErrors(): BehaviorSubject<Pair<Boolean, EmergencyEventType?>>
    fun observeRestarted(): BehaviorSubject<Boolean>
    fun dispose()
    /**
     * Alias of dispose.
     */
    fun resetEmergency() = dispose()
    fun showEmergencyUi()
    fun hideEmergencyUi()
    fun stop()
}
