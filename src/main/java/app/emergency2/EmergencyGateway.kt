/*
 * Declares the gateway streams and actions that the emergency and lone-worker code relies on. The
 * streams cover connections, status codes, dispatchers, user groups, task updates, call requests
 * and status messages. The actions start, flag, pause or report emergencies. Implementers supply
 * the abstract members, and the default members are built only on those, so updateMyPosition,
 * observeCount and every alias emit whatever the abstract streams emit. The aliases are property
 * getters, so each read calls the underlying member again and may return a new Observable.
 */
package app.emergency2

import alerts.StatusListener
import app.gateway.Gateway
import app.sse.EventStore
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import tasks.TaskUpdate

interface EmergencyGateway {
    fun connections(): Observable<Gateway>
    /**
     * The element type is nullable. observeCount and observeStatus narrow it to Int.
     */
    fun statusCodes(): Observable<Int?>
    /**
     * The lone worker state codes of [statusCodes], as the main screen reads them.
     */
    fun observeCount(): Observable<Int> = statusCodes().map<Int> { it }
    fun activeConnections(): Observable<Gateway>
    /** Posts the own position through the connected gateway's map service (LocationSender blocks on it). */
    fun updateMyPosition(position: MaptoolPosition): Single<BaseResponse> =
        activeConnections().firstOrError().flatMap { it.contactService.sendPosition(position).firstOrError() }
    fun dispatchers(): Observable<LwpDispatcher>
    fun emergencyOffline(type: EmergencyEventType)
    fun startEmergency(type: EmergencyEventType)
    fun pause()
    /**
     * Takes the first connection and its first config; returns a Disposable, dispose it to stop
     * the callback.
     */
    fun subscribeConnection(function: (Gateway) -> Unit, onError: (Throwable) -> Unit): Disposable
    fun statusMessages(): Observable<StatusMessageSse>
    /**
     * Shows the LWP warning textId on statusListener, or clears it.
     */
    fun notifyLwpWarning(statusListener: StatusListener?, textId: Int)
    fun removedUserGroups(): Observable<RemoveUserGroupEventResponse>
    fun userProperties(): Observable<LwpUserProperties>
    fun emergencyEvents(): Observable<EmergencyEventData?>
    fun setEmergencyActive(type: EmergencyEventType, active: Boolean)
    fun subscribeCallRequests(call: (EventStore) -> Unit): Disposable
    fun taskIssueEvents(): Observable<TaskUpdate>
    fun addedUserGroups(): Observable<AddUserGroupEventResponse>
    fun callRequests(): Observable<CallRequestSse>
    fun currentConnection(): Observable<Gateway>
    fun issueChanges(): Observable<TaskUpdate>
    fun groups(): Observable<GroupResponse>
    /**
     * The nullable list type is narrowed by status2 in the same way as statusCodes.
     */
    fun lwpStatuses(): Observable<List<Int>?>
    fun issueUpdates(): Observable<TaskUpdate>
    /**
     * action is called with the emergency type and the user properties, when they are known.
     */
    fun handleEmergency(emergencyType: EmergencyEventType, action: (EmergencyEventType, LwpUserProperties) -> Unit)

    // The first names of the same streams and steps, each passing to the member above that does it.
    fun observeStatus(): Observable<Int> = observeCount()
    val observeClientAndLoginStatus1: Observable<Gateway> get() = connections()
    /**
     * The map only narrows List<Int>? to List<Int>, because RxJava 2 never emits null items.
     */
    val status2: Observable<List<Int>> get() = lwpStatuses().map { it }
    val groups1: Observable<GroupResponse> get() = groups()
    val addUserGroups1: Observable<AddUserGroupEventResponse> get() = addedUserGroups()
    val removeUserGroups1: Observable<RemoveUserGroupEventResponse> get() = removedUserGroups()
    val users1: Observable<LwpUserProperties> get() = userProperties()
    /**
     * Narrows the nullable element type without changing any value.
     */
    val emergencies1: Observable<EmergencyEventData> get() = emergencyEvents().map { it }
    val receiveCallRequestSseEvent: Observable<CallRequestSse> get() = callRequests()
    val getIssueUpdates: Observable<TaskUpdate> get() = issueUpdates()
    /**
     * The parentheses call the issueChanges function rather than reading this property, so the
     * getter does not recurse.
     */
    val issueChanges: Observable<TaskUpdate> get() = issueChanges()
    val getTaskIssueEvents: Observable<TaskUpdate> get() = taskIssueEvents()
    val activeClientAndLoginStatus: Observable<Gateway> get() = activeConnections()
    val observeStatusMessageSseEvent: Observable<StatusMessageSse> get() = statusMessages()
    val selectedConnection: Observable<Gateway> get() = currentConnection()
    val observeDispatchers: Observable<LwpDispatcher> get() = dispatchers()
    /**
     * Because it is infix, it can be written as gateway subscribe2 { ... }.
     */
    infix fun subscribe2(onEvent: (EventStore) -> Unit): Disposable = subscribeCallRequests(onEvent)
    fun subscribe(consumer: (Gateway) -> Unit, onError: (Throwable) -> Unit): Disposable = subscribeConnection(consumer, onError)
    fun checkLwpForWarnings(warningSink: StatusListener, code: Int) = notifyLwpWarning(warningSink, code)
}
