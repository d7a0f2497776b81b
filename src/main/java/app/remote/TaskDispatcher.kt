package app.remote

import android.content.Context
import android.util.Pair
import android.widget.Toast

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointsResponseDto

import cr.k2_2



import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.CoroutineContext

import app.beacon6.BeaconRepository
import app.map.MapServiceImpl
import app.map.Waypoint
import app.call.log.FeatureContract
import app.model2.UserEntry
import app.context.ServiceContext
import app.dorretix.DorreTixController
import app.analytics.Logger2
import app.context.NavAction
import app.util.showToast
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * One class serves several callback interfaces, and kind picks the behaviour: 0 takes the first
 * branch of each method, and any other value takes the else branch, so target and payload must
 * match the expected types for that kind.
 */
class TaskDispatcher(
    val target: Any,
    val payload: Any,
    val kind: Int
) : Consumer<Any?>, Function<Any?, Any?>, NavAction, ObservableOnSubscribe<Any?> {

    /**
     * Runs the flow in payload on a coroutine with the context in target, started ATOMIC, and ties
     * the resulting job to the emitter so cancelling one cancels the other.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val ctx = target as CoroutineContext
        val flow = payload as Flow<*>
        val scope = GlobalScope
        val dispatcher = Dispatchers.Unconfined
        val job = scope.launch(dispatcher + ctx, CoroutineStart.ATOMIC, lr.g_2(flow, emitter, null))
        val cancellable = lr.d_2(job)
        emitter.setCancellable(cancellable)
    }

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val observer = target as ServiceStatusObserver
                val event = payload as EmergencyEventData

                Logger2.debug("ServiceStatusObserver", "=> releaseEmergencyNotInChannelList")
                // Copies the channel list first so the scan below does not see changes made while
                // it runs; a null lifecycleFeature throws here.
                val channels = CopyOnWriteArrayList(observer.lifecycleFeature!!.getChannels())
                Logger2.debug("ServiceStatusObserver", "= releaseEmergencyNotInChannelList channels.size=" + channels.size)

                // filteredEmergencies is a scratch list reused on every pass, so it is cleared
                // before collecting.
                observer.filteredEmergencies.clear()

                val iterator = channels.iterator()
                while (iterator.hasNext()) {
                    val channel = iterator.next()
                    // An emergency is kept only if a monitored channel carries the same user id;
                    // anything else is dropped from emergencyEvents below.
                    if (channel.isMonitored) {
                        val iterator2 = observer.emergencyEvents.iterator()
                        while (iterator2.hasNext()) {
                            val emergencyEventData = iterator2.next()
                            // The event user id is converted with toInt, so ids beyond Int range
                            // will not match.
                            if (emergencyEventData != null && channel.userId == emergencyEventData.userId.toInt()) {
                                observer.filteredEmergencies.add(emergencyEventData)
                            }
                        }
                    }
                }

                // The list is cleared and refilled rather than replaced, so holders of the same
                // list object see the result.
                observer.emergencyEvents.clear()
                observer.emergencyEvents.addAll(observer.filteredEmergencies)

                // Only when no emergency is left does it publish the released state; the second
                // flag marks whether the triggering event was MANDOWN.
                if (observer.emergencyEvents.isEmpty()) {
                    observer.stateSubject.onNext(Pair(false, event.type == EmergencyEventType.MANDOWN))
                }
                Logger2.debug("ServiceStatusObserver", "<= releaseEmergencyNotInChannelList")
            }
            else -> {
                val sender = target as io.sentry.transport.b_2.b_3
                val envelope = payload as k2_2
                // Records the envelope as dropped with reason NETWORK_ERROR.
                sender.`this$0`.c.getClientReportRecorder().d(io.sentry.clientreport.e_2.NETWORK_ERROR, envelope)
            }
        }
    }

    override fun apply(t: Any?): Any? {
        when (kind) {
            0 -> {
                val repository = target as BeaconRepository
                val id = payload as String
                val input = t as String
                val api = repository.api
                // Returns null when no API is set, instead of failing.
                return api?.createBeacon(input, repository.toFilterJson(id))
            }
            else -> {
                val service = target as MapServiceImpl
                val waypoint = payload as Waypoint
                val input = t as String

                // Without a waypoints API nothing is sent and null is returned.
                val api = service.waypointsApi ?: return null

                val line = waypoint.line
                // A missing line stays null in the request; nullable style strings become empty
                // strings, because the DTO takes non-null text.
                val lineDto: WaypointDto.WaypointLineDto? = line?.let { l ->
                    val latLngs = l.latlngs.map { WaypointDto.LatLngDto(it.lat, it.lng) }
                    val style = l.style
                    val styleDto = WaypointDto.StyleDto(
                        stroke = style.stroke,
                        color = style.color ?: "",
                        weight = style.weight,
                        opacity = style.opacity,
                        fill = style.fill,
                        fillColor = style.fillColor ?: "",
                        fillOpacity = style.fillOpacity,
                        dashArray = style.dashArray ?: "",
                        lineCap = style.lineCap ?: "",
                        lineJoin = style.lineJoin ?: "",
                        clickable = style.clickable,
                        pointerEvents = style.pointerEvents ?: "",
                        className = style.className ?: ""
                    )
                    WaypointDto.WaypointLineDto(
                        name = l.name,
                        latlngs = latLngs,
                        style = styleDto
                    )
                }

                val points = waypoint.points
                // Points are copied in order, with the list sized up front; a null points list
                // gives a null waypointData.
                val pointsDto: ArrayList<WaypointDto.PointElementDto>? = points?.let { listPoints ->
                    ArrayList<WaypointDto.PointElementDto>(listPoints.size).apply {
                        for (point in listPoints) {
                            val latLng = point.pointLatLng
                            val latLngDto = WaypointDto.LatLngDto(latLng.lat, latLng.lng)

                            val icon = point.pointIcon
                            val iconDto = WaypointDto.PointIconDto(
                                className = icon.className,
                                color = icon.color,
                                html = icon.html,
                                iconAnchor = WaypointDto.IconAnchorDto(x = icon.iconAnchor.x, y = icon.iconAnchor.y),
                                iconSize = WaypointDto.IconSizeDto(
                                    x = icon.iconSize.x,
                                    y = icon.iconSize.y
                                ),
                                popupAnchor = icon.popupAnchor?.let { WaypointDto.PopupAnchorDto(it.x, it.y) }
                            )

                            val ps = point.pointStyle
                            val pointStyleDto = WaypointDto.PointStyleDto(
                                stroke = ps.stroke,
                                color = ps.color,
                                weight = ps.weight,
                                opacity = ps.opacity,
                                fill = ps.fill,
                                fillColor = ps.fillColor,
                                fillOpacity = ps.fillOpacity,
                                dashArray = ps.dashArray,
                                lineCap = ps.lineCap,
                                lineJoin = ps.lineJoin,
                                clickable = ps.clickable,
                                pointerEvents = ps.pointerEvents,
                                className = ps.className
                            )

                            val cs = point.pointCircleStyle
                            val circleStyleDto = WaypointDto.PointCircleStyleDto(
                                stroke = cs.stroke,
                                color = cs.color,
                                weight = cs.weight,
                                opacity = cs.opacity,
                                fill = cs.fill,
                                fillColor = cs.fillColor,
                                fillOpacity = cs.fillOpacity,
                                dashArray = cs.dashArray,
                                lineCap = cs.lineCap,
                                lineJoin = cs.lineJoin,
                                clickable = cs.clickable,
                                pointerEvents = cs.pointerEvents,
                                className = cs.className
                            )

                            add(
                                WaypointDto.PointElementDto(
                                    pointNum = point.pointNum,
                                    pointName = point.pointName,
                                    pointLatLng = latLngDto,
                                    pointLabel = point.pointLabel,
                                    pointDetail = point.pointDetail,
                                    pointFill = point.pointFill,
                                    pointIcon = iconDto,
                                    pointStyle = pointStyleDto,
                                    pointCircleRadius = point.pointCircleRadius,
                                    pointCircleStyle = circleStyleDto
                                )
                            )
                        }
                    }
                }

                val dto = WaypointDto(
                    id = waypoint.id,
                    createdAt = waypoint.createdAt,
                    updatedAt = waypoint.updatedAt,
                    lineRes = lineDto,
                    pointsRes = pointsDto,
                    serverId = waypoint.serverId
                )

                // A single waypoint is wrapped in a one-item list, because the endpoint takes the
                // batch response shape.
                val requestDto = WaypointsResponseDto(waypoints = listOf(dto))
                val result = api.postWaypoints(input, requestDto)
                return result?.map { MapServiceImpl.WaypointsResponseMapper(it) }
            }
        }
    }

    override fun perform(context: Context) {
        when (kind) {
            0 -> {
                val contract = target as FeatureContract
                val user = payload as UserEntry
                // Sends a single-user update with the flag set to true.
                contract.updateUsers(listOf(user), true)
            }
            else -> {
                val usersSource = target as ServiceContext
                val controller = payload as DorreTixController
                var participants = usersSource.getItems()
                // A null participant list counts as empty.
                if (participants == null) {
                    participants = emptyList()
                }

                // With nobody selected, a short toast is shown instead of starting the call, and
                // only if the message resource is not empty.
                if (participants.isEmpty()) {
                    val resContext = controller.context
                    val message = resContext.resources.getString(com.norvivex.flex.novatek.R.string.ptvm_call_users_not_selected)
                    if (message.isNotEmpty()) {
                        val toastContext = controller.context
                        showToast(toastContext, message, Toast.LENGTH_SHORT)
                    }
                } else {
                    controller.startCall(participants, true)
                }
            }
        }
    }
}
