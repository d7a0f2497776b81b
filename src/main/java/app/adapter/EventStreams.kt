package app.adapter

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserRelease
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.TaskManageIssueChangedEventDto
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSse
import app.pelletia.PelleTiaResult
import app.pelletia.ListeningPoint
import app.pelletia.TodoItem
import app.pelletia.TodoReport
import app.map.Waypoint
import app.map.Zone
import io.reactivex.Observable

/**
 * Each method returns an Observable stream typed to one payload; several share a payload type, so a
 * subscriber picks the stream by method, not by element type.
 */
interface EventStreams {
    fun observeEvents(): Observable<Event>

    fun observeEmergencies(): Observable<EmergencyEventData>

    /**
     * Changes, updates and refreshes all carry TaskManageIssueChangedEventDto; callers must not
     * assume the three streams emit distinct payload shapes.
     */
    fun observeTaskIssueChanges(): Observable<TaskManageIssueChangedEventDto>

    fun observeTaskIssueUpdates(): Observable<TaskManageIssueChangedEventDto>

    fun observeTaskIssueRefreshes(): Observable<TaskManageIssueChangedEventDto>

    /**
     * Task states and task assignments both emit PelleTiaResult and are told apart only by which
     * method is subscribed.
     */
    fun observeTaskStates(): Observable<PelleTiaResult>

    /**
     * Each element pairs an Event with the Zone it is matched to.
     */
    fun observeEventPairs(): Observable<Pair<Event, Zone>>

    fun observeStatusMessages(): Observable<StatusMessageSse>

    fun observeUserProfiles(): Observable<UserProfileSse>

    /**
     * Counts emit a single Int while ids emit a whole List of Int per element.
     */
    fun observeStatusMessageCounts(): Observable<Int>
    fun observeStatusMessageIds(): Observable<List<Int>>

    fun observeGroups(): Observable<GroupResponse>
    /**
     * User groups and group members both emit List of Waypoint; an element may be an empty list.
     */
    fun observeUserGroups(): Observable<List<Waypoint>>
    fun observeGroupMembers(): Observable<List<Waypoint>>

    fun observeAddedUserGroupEvents(): Observable<AddUserGroupEventResponse>
    fun observeRemovedUserGroupEvents(): Observable<RemoveUserGroupEventResponse>

    fun observeCallStates(): Observable<TodoReport>
    fun observeCallRequests(): Observable<CallRequestSse>

    fun observePelleTia(): Observable<WelsaFenLite>
    fun observeAlarms(): Observable<ListeningPoint>

    fun observeDeviceEvents(): Observable<TodoItem>
    fun observePositions(): Observable<Position>
    fun observeUserReleases(): Observable<LwpUserRelease>

    /** [observeUserReleases] under the name the lone-worker connection reads (a user's lone-worker session released). */
    fun observeReleases(): Observable<LwpUserRelease> = observeUserReleases()

    fun observeTaskAssignments(): Observable<PelleTiaResult>

    /**
     * The SSE connection state (1 connected, 0 not), as the lone worker warning reads it: the
     * stream of [observeStatusMessageCounts].
     */
    fun lwpUserStates(): Observable<Int> = observeStatusMessageCounts()

    /**
     * The ids of deleted groups, as the gateway's group streams read them: the stream of
     * [observeStatusMessageIds].
     */
    fun lwpStatuses(): Observable<List<Int>> = observeStatusMessageIds()
}
