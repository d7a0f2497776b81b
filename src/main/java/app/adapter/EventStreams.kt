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
import cq.l_2

/**
 * Each method returns an l_2 stream typed to one payload; several share a payload type, so a
 * subscriber picks the stream by method, not by element type.
 */
interface EventStreams {
    fun observeEvents(): l_2<Event>

    fun observeEmergencies(): l_2<EmergencyEventData>

    /**
     * Changes, updates and refreshes all carry TaskManageIssueChangedEventDto; callers must not
     * assume the three streams emit distinct payload shapes.
     */
    fun observeTaskIssueChanges(): l_2<TaskManageIssueChangedEventDto>

    fun observeTaskIssueUpdates(): l_2<TaskManageIssueChangedEventDto>

    fun observeTaskIssueRefreshes(): l_2<TaskManageIssueChangedEventDto>

    /**
     * Task states and task assignments both emit PelleTiaResult and are told apart only by which
     * method is subscribed.
     */
    fun observeTaskStates(): l_2<PelleTiaResult>

    /**
     * Each element pairs an Event with the Zone it is matched to.
     */
    fun observeEventPairs(): l_2<Pair<Event, Zone>>

    fun observeStatusMessages(): l_2<StatusMessageSse>

    fun observeUserProfiles(): l_2<UserProfileSse>

    /**
     * Counts emit a single Int while ids emit a whole List of Int per element.
     */
    fun observeStatusMessageCounts(): l_2<Int>
    fun observeStatusMessageIds(): l_2<List<Int>>

    fun observeGroups(): l_2<GroupResponse>
    /**
     * User groups and group members both emit List of Waypoint; an element may be an empty list.
     */
    fun observeUserGroups(): l_2<List<Waypoint>>
    fun observeGroupMembers(): l_2<List<Waypoint>>

    fun observeAddedUserGroupEvents(): l_2<AddUserGroupEventResponse>
    fun observeRemovedUserGroupEvents(): l_2<RemoveUserGroupEventResponse>

    fun observeCallStates(): l_2<TodoReport>
    fun observeCallRequests(): l_2<CallRequestSse>

    fun observePelleTia(): l_2<WelsaFenLite>
    fun observeAlarms(): l_2<ListeningPoint>

    fun observeDeviceEvents(): l_2<TodoItem>
    fun observePositions(): l_2<Position>
    fun observeUserReleases(): l_2<LwpUserRelease>

    fun observeTaskAssignments(): l_2<PelleTiaResult>
}
