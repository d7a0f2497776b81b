/*
 * Implements MapService with two REST clients that share the server URL and IMEI. One handles
 * positions and zones, the other handles waypoints, and each tags its traffic with its own request
 * source. Every public call goes through tokenStore.withToken, which hands a token to a function
 * that issues the request. The nested mapper objects then turn transport DTOs into app models.
 * Waypoint queries also go the other way: postWaypoint copies a Waypoint into a WaypointDto before
 * posting it.
 */
package app.map

import app.beacon6.BeaconPositionsFunction
import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointsResponseDto
import com.norvivex.connectiongateway.retrofit.map.dto.ZonesResponseDto
import download.JsonMapperFactory
import retrofit2.Response
import unnamed.ApiClientFactory
import io.reactivex.Observable
import io.reactivex.functions.Function
import app.util.RequestSource

/**
 * restParameters and apiTrafficRecorder are read only while the clients are built in init. Only
 * tokenStore is kept as a field.
 */
class MapServiceImpl(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    apiTrafficRecorder: TrafficRecorder2,
) : MapService {

    /**
     * The public methods dereference these with !!, so a null client throws NullPointerException
     * when the token function runs. postWaypoint, MapFunction and PostPositionFunction return null
     * instead.
     */
    val maptoolApi: MaptoolApi?
    val waypointsApi: WaypointsApi?

    init {
        // Both clients are built with identical factory settings, the same Triple and
        // connection-failure retry. They differ only in the API interface and the traffic source
        // tag.
        maptoolApi = ApiClientFactory(
            restParameters.serverUrl,
            MaptoolApi::class.java,
            JsonMapperFactory(),
            Triple(30L, 20L, 20L),
            retryOnConnectionFailure = true
        ).apply {
            imeiInterceptor = ImeiHeaderInterceptor(
                restParameters.imei
            )
            // Tags this client's requests with SOURCE_SERVICE_MAP for apiTrafficRecorder, keeping
            // them apart from the waypoints client's SOURCE_SERVICE_WP.
            trafficInterceptor =
                TrafficInterceptor(RequestSource.SOURCE_SERVICE_MAP, apiTrafficRecorder)
        }.createService()

        waypointsApi = ApiClientFactory(
            restParameters.serverUrl,
            WaypointsApi::class.java,
            JsonMapperFactory(),
            Triple(30L, 20L, 20L),
            retryOnConnectionFailure = true
        ).apply {
            imeiInterceptor = ImeiHeaderInterceptor(
                restParameters.imei
            )
            trafficInterceptor =
                TrafficInterceptor(RequestSource.SOURCE_SERVICE_WP, apiTrafficRecorder)
        }.createService()
    }

    override fun sendPosition(position: MaptoolPosition): Observable<BaseResponse> {
        // The token becomes the Authorization header. The BaseResponse is passed through without
        // mapping.
        return tokenStore.withToken { token -> maptoolApi!!.postPosition(token, position) }
    }

    override fun getLastPositionsAll(): Observable<PositionsResponse> {
        // Uses BeaconPositionsFunction with opcode 1 as the token step instead of a lambda.
        return tokenStore.withToken(BeaconPositionsFunction(this, 1))
    }

    override fun getZoneList(): Observable<List<Zone>> {
        // ZonesResponseMapper is typed to return Any, so its ArrayList of Zone is cast back to
        // List<Zone>. The element type is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        return tokenStore.withToken { token -> maptoolApi!!.getZones(token).map { ZonesResponseMapper(it) as List<Zone> } }
    }

    override fun getWaypointsByQuery(requestBody: Waypoint?): Observable<WaypointsResponse> {
        // requestBody must be non-null, or !! throws once the token function runs. If postWaypoint
        // returns null because there is no waypoints client, the empty Observable completes
        // without emitting.
        return tokenStore.withToken { token -> postWaypoint(token, requestBody!!) ?: Observable.empty() }
    }

    override fun getWaypoints(): Observable<WaypointsResponse> {
        // This endpoint yields the whole retrofit Response. That lets WaypointsResponseMapper turn
        // an unsuccessful status into a WaypointsResponse with success false, rather than relying
        // on the body.
        return tokenStore.withToken { token -> waypointsApi!!.getWaypoints(token).map { WaypointsResponseMapper(it) as WaypointsResponse } }
    }

    /**
     * Token step of getWaypointsByQuery: posts [waypoint] (as a one-item batch) with [input], the
     * token, and maps the answer. Without a waypoints API nothing is sent and null is returned.
     */
    fun postWaypoint(input: String, waypoint: Waypoint): Observable<WaypointsResponse>? {
        // Checked first, so a missing client skips all of the DTO building below.
        val api = waypointsApi ?: return null

        val line = waypoint.line
        // A null line stays null in the DTO. Null style strings become empty strings, while
        // numbers and booleans are copied unchanged. For example, a null dashArray is sent as "".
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
        // A null points list stays null, and an empty list gives an empty ArrayList. The capacity
        // is pre-sized to the input count, and points keep their input order rather than being
        // sorted by pointNum.
        val pointsDto: ArrayList<WaypointDto.PointElementDto>? = points?.let { listPoints ->
            ArrayList<WaypointDto.PointElementDto>(listPoints.size).apply {
                for (point in listPoints) {
                    val latLng = point.pointLatLng
                    val latLngDto = WaypointDto.LatLngDto(latLng.lat, latLng.lng)

                    val icon = point.pointIcon
                    // Anchor and size are always copied. popupAnchor is optional and stays null
                    // when the icon has none.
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

                    // Point and circle styles are copied field by field, without the empty-string
                    // fallback used for the line style above.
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

        // The POST body reuses WaypointsResponseDto, the same type the GET returns, with this
        // waypoint as its only entry.
        val requestDto = WaypointsResponseDto(waypoints = listOf(dto))
        val result = api.postWaypoints(input, requestDto)
        // The safe call covers a null from postWaypoints. A response that does arrive is mapped by
        // the same success and failure rule as getWaypoints.
        return result?.map { WaypointsResponseMapper(it) as WaypointsResponse }
    }

    /**
     * A successful response must carry a body, or !! throws inside the stream. An unsuccessful one
     * becomes success false with the HTTP status message; for example, a 404 gives success false
     * and the server's reason phrase.
     */
    object WaypointsResponseMapper : Function1<Any?, Any?> {
        override fun invoke(o: Any?): Any {
            val response = o as Response<WaypointsResponseDto>
            return if (response.isSuccessful) {
                response.body()!!.toWaypointsResponse()
            } else {
                WaypointsResponse(
                    success = false,
                    message = response.message()
                )
            }
        }
    }

    /**
     * Maps a waypoints Response exactly as WaypointsResponseMapper does.
     */
    object WaypointsPostResponseMapper : Function1<Any?, Any?> {
        override fun invoke(o: Any?): Any {
            val response = o as Response<WaypointsResponseDto>
            return if (response.isSuccessful) {
                response.body()!!.toWaypointsResponse()
            } else {
                WaypointsResponse(
                    success = false,
                    message = response.message()
                )
            }
        }
    }

    /**
     * Converts each zone DTO with toZone, in order, into a pre-sized ArrayList; zero zones give an
     * empty list. getZoneList uses it directly, and MapFunction reaches it through
     * FunctionAdapter2 with opcode 0.
     */
    object ZonesResponseMapper : Function1<Any?, Any?> {
        override fun invoke(o: Any?): Any {
            val dto = o as ZonesResponseDto
            val result = ArrayList<Zone>(dto.zones.size)
            for (item in dto.zones) {
                result.add(item.toZone())
            }
            return result
        }

    }
}
