/*
 * Presents one Gateway as three service interfaces: event streams, report and task commands, and
 * map calls. The constructor reads three parts of the gateway once. Every override then forwards
 * its arguments unchanged to one of those parts and returns that part's Observable as is. Nothing
 * is cached, mapped, combined or subscribed here, so threading, retries, errors and whether a
 * stream is hot or cold all come from the gateway side. To change behaviour, change the gateway
 * part or wrap the returned Observable; the forwarding here adds no logic.
 */
package app.connection.gateway

import app.adapter.EventStreams
import app.gateway.Gateway
import app.pelletia.WelsaFen
import app.pelletia.WelsaFenApi
import app.pelletia.PelleTiaResult
import app.pelletia.WelsaFenTask
import app.pelletia.ListeningPoint
import app.pelletia.TodoItem
import app.pelletia.TodoReport
import app.map.MapService
import app.map.Waypoint
import app.map.WaypointsResponse
import app.map.Zone
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserRelease
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.TaskManageIssueChangedEventDto
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSse
import io.reactivex.Observable

class ConnectionGatewayDelegate(
    connectionGateway: Gateway
) : EventStreams,
    WelsaFenApi,
    MapService {

    /**
     * All the observe methods below read from this part. It is captured once at construction, so a
     * later change to the gateway's property is not seen here.
     */
    private val eventsApi = connectionGateway.fileStore
    /**
     * The report, task, scan, guard-mode and location commands all forward to this part, which is
     * also captured once at construction.
     */
    private val commandApi = connectionGateway.profile
    /**
     * The map-service methods at the end of the class use only this part.
     */
    private val positionApi = connectionGateway.contactService

    /**
     * Each observe method returns the source stream itself; every subscriber subscribes to the
     * gateway's Observable directly.
     */
    override fun observeCallStates(): Observable<TodoReport> = eventsApi.observeCallStates()

    /**
     * This is one of three task-issue streams with the same DTO type (see also
     * observeTaskIssueUpdates and observeTaskIssueRefreshes). Each maps to its own eventsApi
     * method, and they are not merged here.
     */
    override fun observeTaskIssueChanges(): Observable<TaskManageIssueChangedEventDto> = eventsApi.observeTaskIssueChanges()

    override fun observeAddedUserGroupEvents(): Observable<AddUserGroupEventResponse> = eventsApi.observeAddedUserGroupEvents()

    override fun observeEvents(): Observable<Event> = eventsApi.observeEvents()

    /**
     * Each emission pairs an Event with a Zone as eventsApi produces them; no pairing happens in
     * this class.
     */
    override fun observeEventPairs(): Observable<Pair<Event, Zone>> = eventsApi.observeEventPairs()

    override fun observeCallRequests(): Observable<CallRequestSse> = eventsApi.observeCallRequests()

    override fun observeStatusMessageCounts(): Observable<Int> = eventsApi.observeStatusMessageCounts()

    override fun observeAlarms(): Observable<ListeningPoint> = eventsApi.observeAlarms()

    /**
     * This has the same element type as observeTaskAssignments but forwards to a different source
     * method, so keep the two separate.
     */
    override fun observeTaskStates(): Observable<PelleTiaResult> = eventsApi.observeTaskStates()

    override fun observeTaskAssignments(): Observable<PelleTiaResult> = eventsApi.observeTaskAssignments()

    override fun observeStatusMessages(): Observable<StatusMessageSse> = eventsApi.observeStatusMessages()

    override fun observeRemovedUserGroupEvents(): Observable<RemoveUserGroupEventResponse> = eventsApi.observeRemovedUserGroupEvents()

    override fun observeUserReleases(): Observable<LwpUserRelease> = eventsApi.observeUserReleases()

    /**
     * This emits whole lists of ids, unlike observeStatusMessageCounts, which emits a single Int.
     */
    override fun observeStatusMessageIds(): Observable<List<Int>> = eventsApi.observeStatusMessageIds()

    override fun observeDeviceEvents(): Observable<TodoItem> = eventsApi.observeDeviceEvents()

    override fun observePelleTia(): Observable<WelsaFenLite> = eventsApi.observePelleTia()

    /**
     * This returns List<Waypoint> like observeGroupMembers, but from a different eventsApi method.
     */
    override fun observeUserGroups(): Observable<List<Waypoint>> = eventsApi.observeUserGroups()

    override fun observePositions(): Observable<Position> = eventsApi.observePositions()

    override fun observeGroups(): Observable<GroupResponse> = eventsApi.observeGroups()

    override fun observeTaskIssueUpdates(): Observable<TaskManageIssueChangedEventDto> = eventsApi.observeTaskIssueUpdates()

    override fun observeGroupMembers(): Observable<List<Waypoint>> = eventsApi.observeGroupMembers()

    override fun observeEmergencies(): Observable<EmergencyEventData> = eventsApi.observeEmergencies()

    override fun observeTaskIssueRefreshes(): Observable<TaskManageIssueChangedEventDto> = eventsApi.observeTaskIssueRefreshes()

    override fun observeUserProfiles(): Observable<UserProfileSse> = eventsApi.observeUserProfiles()

    /**
     * The id and task are passed through in the same order, and the Observable returned is the one
     * from commandApi.
     */
    override fun updateReport(
        welsaFenId: Int,
        welsaFenTask: WelsaFenTask
    ): Observable<WelsaFenTask> = commandApi.updateReport(welsaFenId, welsaFenTask)

    /**
     * The block body behaves the same as the expression-bodied forwards around it.
     */
    override fun getTimeLeft(
        reportId: Int
    ): Observable<WelsaFenTimeLeftMessage> {
        return commandApi.getTimeLeft(reportId)
    }

    override fun fetchListeningPoints(): Observable<List<WelsaFenListeningPoint>> {
        return commandApi.fetchListeningPoints()
    }

    override fun fetchReports(welsaFenId: Int): Observable<List<WelsaFenTask>> =
        commandApi.fetchReports(welsaFenId)

    /**
     * The id list goes to commandApi as given; an empty or duplicate-containing list is not
     * checked here.
     */
    override fun fetchReportsByIds(welsaFenIds: List<Int>): Observable<List<WelsaFenTask>> = commandApi.fetchReportsByIds(welsaFenIds)

    override fun listPelleTia(): Observable<PelleTiaResult> = commandApi.listPelleTia()

    override fun reset(): Observable<BaseResponse> = commandApi.reset()

    /**
     * This has the same parameter shape as submitQrScan but targets a different commandApi method,
     * so callers must pick the right one.
     */
    override fun submitScan(
        email: String,
        number: Long
    ): Observable<BaseResponse> = commandApi.submitScan(email, number)

    override fun cancelAll(): Observable<BaseResponse> = commandApi.cancelAll()

    /**
     * recordId, pointId and code are forwarded positionally, so reordering the parameters silently
     * changes what the server receives.
     */
    override fun skipPoint(
        recordId: Int,
        pointId: Int,
        code: String
    ): Observable<BaseResponse> = commandApi.skipPoint(recordId, pointId, code)

    override fun submitQrScan(
        email: String,
        number: Long
    ): Observable<BaseResponse> = commandApi.submitQrScan(email, number)

    /**
     * Null coordinates are passed through without checks; reportPosition below has the identical
     * signature but a separate target.
     */
    override fun reportLocation(
        reportId: Int,
        latitudeDouble: Double?,
        longitudeDouble: Double?
    ): Observable<BaseResponse> = commandApi.reportLocation(reportId, latitudeDouble, longitudeDouble)

    override fun fetchWelsaFen(reportId: Int): Observable<WelsaFen> = commandApi.fetchWelsaFen(reportId)

    /**
     * All five arguments go through in declaration order; mode is the GuardMode enum and is not
     * converted here.
     */
    override fun setGuardMode(
        reportId: Int,
        pointId: Int,
        data: String,
        details: String,
        mode: GuardMode
    ): Observable<BaseResponse> = commandApi.setGuardMode(reportId, pointId, data, details, mode)

    override fun reportPosition(
        reportId: Int,
        latitudeDouble: Double?,
        longitudeDouble: Double?
    ): Observable<BaseResponse> = commandApi.reportPosition(reportId, latitudeDouble, longitudeDouble)
    // map service

    override fun sendPosition(
        position: MaptoolPosition
    ): Observable<BaseResponse> = positionApi.sendPosition(position)

    /**
     * The map-service section starts with sendPosition above; each call goes to positionApi.
     */
    override fun getZoneList(): Observable<List<Zone>> = positionApi.getZoneList()

    override fun getWaypoints(): Observable<WaypointsResponse> = positionApi.getWaypoints()

    /**
     * A null query is forwarded as null; any default handling belongs to positionApi.
     */
    override fun getWaypointsByQuery(
        query: Waypoint?
    ): Observable<WaypointsResponse> = positionApi.getWaypointsByQuery(query)

    /**
     * This returns the response wrapper unchanged, and unwrapping is left to the caller.
     */
    override fun getLastPositionsAll(): Observable<PositionsResponse> = positionApi.getLastPositionsAll()
}
