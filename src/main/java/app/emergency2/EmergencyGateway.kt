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
import io.reactivex.rxjava3.core.Observable
import io.reactivex.disposables.Disposable
import tasks.TaskUpdate

/**
 * Reactive view over the gateway connection, covering status, SSE-fed streams (groups, users,
 * emergencies, call requests, issues, status messages, dispatchers) and emergency commands.
 */
interface EmergencyGateway {
    fun observeStatus(): Observable<Int>
    val observeClientAndLoginStatus1: Observable<Gateway>
    val status2: Observable<List<Int>>
    val groups1: Observable<GroupResponse>
    val addUserGroups1: Observable<AddUserGroupEventResponse>
    val removeUserGroups1: Observable<RemoveUserGroupEventResponse>
    val users1: Observable<LwpUserProperties>
    val emergencies1: Observable<EmergencyEventData>
    val receiveCallRequestSseEvent: Observable<CallRequestSse>
    val getIssueUpdates: Observable<TaskUpdate>
    val issueChanges: Observable<TaskUpdate>
    val getTaskIssueEvents: Observable<TaskUpdate>
    val activeClientAndLoginStatus: Observable<Gateway>
    val observeStatusMessageSseEvent: Observable<StatusMessageSse>
    val selectedConnection: Observable<Gateway>
    val observeDispatchers: Observable<LwpDispatcher>
    /**
     * Takes a callback for each EventStore and returns a Disposable; dispose it to stop the
     * callbacks.
     */
    infix fun subscribe2(onEvent: (EventStore) -> Unit): Disposable
    fun subscribe(consumer: (Gateway) -> Unit, onError: (Throwable) -> Unit): Disposable
    /**
     * Shows the LWP warning that matches code on warningSink, or clears it.
     */
    fun checkLwpForWarnings(warningSink: StatusListener, code: Int)
    fun pause()
    fun emergencyOffline(emergencyType: EmergencyEventType)
    /**
     * action is called with the emergency type and the user properties, which may be null when
     * they are not available.
     */
    fun handleEmergency(emergencyType: EmergencyEventType, action: (EmergencyEventType, LwpUserProperties?) -> Unit)
    fun startEmergency(emergencyType: EmergencyEventType)
    fun setEmergencyActive(emergencyType: EmergencyEventType, isLwp: Boolean)
}
