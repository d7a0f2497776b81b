package app.pelletia

import app.pelletia.WelsaFenTask.TaskType
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenListeningPointDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTodoTaskDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTodoTaskReportDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsResponseDto

/**
 * The mode is matched case-insensitively, so "QR" and "qr" both give GuardMode.QR; any other
 * string throws, with the raw value in the message.
 */
fun WelsaFenListeningPointDto.toListeningPointDomain(): WelsaFenListeningPoint =
    WelsaFenListeningPoint(
        id = id,
        serverId = serverId,
        patrolId = patrolId,
        pointId = pointId,
        title = title,
        description = description,
        requestedByUserId = requestedByUserId,
        targetUserId = targetUserId,
        type = when (type.lowercase()) {
            "qr" -> GuardMode.QR
            "nfc" -> GuardMode.NFC
            else -> error("Invalid mode: $type")
        },
        data = data,
        dataDetails = dataDetails,
    )

/**
 * Wraps the mapped point with the caller's change type; an invalid mode throws before the wrapper
 * is built.
 */
fun WelsaFenListeningPointDto.toPointModel(type: ListeningPoint.ChangeType) : ListeningPoint =
    ListeningPoint(type, toListeningPointDomain())

/**
 * A null userId becomes -1, a null point minDelay becomes 0, an unknown point status becomes
 * UNVISITED and an unknown tour status becomes STOP. Any type other than "free" gives FIXED.
 */
fun WelsaFenDto.toWelsaFenModel(): WelsaFen {
    // Points are sorted by sequence, which falls back to pointNum when pointOrder is null. Orders
    // 3, 2 and a null order with pointNum 1 come out as 1, 2, 3. A null geoPoints stays null.
    return WelsaFen(
        id = id,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        userId = userId ?: -1,
        serverId = serverId,
        name = name,
        description = description,
        mode = mode,
        accuracy = accuracy,
        geoLine = geoLine?.run {
            // A null geoLine, style or latlngs stays null rather than turning empty.
            Polyline(
                name = name,
                latlngs = latlngs?.map { Polyline.LatLng(it.lat, it.lng) },
                style = style?.run {
                    Polyline.LineStyle(
                        stroke = stroke,
                        color = color,
                        weight = weight,
                        opacity = opacity,
                        fill = fill,
                        fillColor = fillColor,
                        fillOpacity = fillOpacity,
                        clickable = clickable,
                        className = className,
                    )
                }
            )
        },
        points = geoPoints
            ?.map { point ->
                WelsaFenPoint(
                    id = point.id,
                    status =
                        WelsaFenPoint.PointStatus.statusMap[point.status]
                            ?: WelsaFenPoint.PointStatus.UNVISITED,
                    delay = point.delay,
                    minDelay = point.minDelay ?: 0,
                    pointId = point.pointNum,
                    sequence = point.pointOrder ?: point.pointNum,
                    name = point.pointName,
                    coordinates = point.pointLatLng?.run { WelsaFenPoint.Coordinates(lat, lng) },
                    title = point.pointLabel,
                    text = point.pointDetail,
                    pointFill = point.pointFill,
                    pointIcon = point.pointIcon?.run {
                        WelsaFenPoint.PointIcon(
                            iconSize = iconSize?.run { WelsaFenPoint.PointMarker(x, y) },
                            iconAnchor = iconAnchor?.run { WelsaFenPoint.PointMarker(x, y) },
                            className = className,
                            html = html
                        )
                    },
                    pointStyle = point.pointStyle?.run {
                        WelsaFenPoint.PointStyle(
                            stroke = stroke,
                            color = color,
                            weight = weight,
                            opacity = opacity,
                            fill = fill,
                            fillColor = fillColor,
                            fillOpacity = fillOpacity,
                            clickable = clickable,
                            className = className
                        )
                    },
                    pointCircleRadius = point.pointCircleRadius,
                    pointCircleStyle = point.pointCircleStyle?.run {
                        // Of the point styles, only the circle style keeps dashArray.
                        WelsaFenPoint.PointCircleStyle(
                            stroke = stroke,
                            color = color,
                            weight = weight,
                            opacity = opacity,
                            fill = fill,
                            fillColor = fillColor,
                            fillOpacity = fillOpacity,
                            dashArray = dashArray,
                            clickable = clickable,
                            className = className
                        )
                    }
                )
            }
            ?.sortedBy { it.sequence },
        status =
            WelsaFen.WelsaFenStatus.statusMap[status]
                ?: WelsaFen.WelsaFenStatus.STOP,
        codeType = when (type) {
            "fixed" -> WelsaFen.CodeType.FIXED
            "free" -> WelsaFen.CodeType.FREE
            else -> WelsaFen.CodeType.FIXED
        }
    )
}

/**
 * When reportDto is null, as toTodoModel passes it, the task has no reportId, isFilled is false
 * and every text field is empty. With a report, isFilled needs at least one data detail, and the
 * file fields come from the first detail.
 */
fun WelsaFenTodoTaskDto.toTodoTaskModel(
    reportDto: WelsaFenTodoTaskReportDto?,
    welsaFenId: Int?,
) = WelsaFenTask(
    id = this.id,
    pointId = pointId,
    reportId = reportDto?.id,
    patrolId = patrolId,
    welsaFenId = welsaFenId,
    type = type.toTaskType(),
    priority = priority,
    mandatory = mandatory,
    isFilled = !reportDto?.dataDetails.isNullOrEmpty(),
    title = title,
    description = message,
    comment = reportDto?.toDataPair()?.first.orEmpty(),
    mediaData = reportDto?.toDataPair()?.second.orEmpty(),
    fileName = reportDto?.dataDetails?.takeIf { !it.isNullOrEmpty() }?.firstOrNull()?.fileName ?: "",
    mimeType = reportDto?.dataDetails?.takeIf { !it.isNullOrEmpty() }?.firstOrNull()?.mimeType ?: "",
    fileComment = reportDto?.dataDetails?.takeIf { !it.isNullOrEmpty() }?.firstOrNull()?.fileComment ?: ""
)

/**
 * Splits the first data entry of the report into a text comment (first) and media data (second).
 */
fun WelsaFenTodoTaskReportDto.toDataPair(): Pair<String, String> {
    // Only the first data detail is read, and any later ones are ignored.
    val (type, data) = dataDetails.firstOrNull()?.let { it.type to it.data } ?: ("" to "")
    // Type "voice" with data "a.m4a" gives ("", "a.m4a"), and type "comment" with data "ok" gives
    // ("ok", "").
    return when (type.toTaskType()) {
        TaskType.PHOTO, TaskType.VIDEO, TaskType.AUDIO -> "" to data
        TaskType.TEXT -> data to ""
        TaskType.CHECKBOX -> "" to ""
    }
}

/**
 * Reverse of the labels written in SubmitTodoReportFunction; matching is exact and case-sensitive,
 * so "Photo" throws.
 */
internal fun String.toTaskType(): TaskType = when(this) {
    "photo" -> TaskType.PHOTO
    "video" -> TaskType.VIDEO
    "voice" -> TaskType.AUDIO
    "comment" -> TaskType.TEXT
    "custom" -> TaskType.CHECKBOX
    else -> error("Invalid type: $this")
}

/**
 * The task is built with no report and no tour id, so it starts out unfilled.
 */
fun WelsaFenTodoTaskDto.toTodoModel(type: TodoItem.TaskChangeType) =
    TodoItem(type, id, patrolId, this.toTodoTaskModel(null, null))

/**
 * A missing id becomes -1, and the data fields come from the first detail, or are null when there
 * is none.
 */
fun WelsaFenTodoTaskReportDto.toReportModel(type: TodoReport.TourChangeType) =
    TodoReport(type, taskId, id ?: -1, welsaFenId,
        dataDetails.firstOrNull()?.data,
        dataDetails.firstOrNull()?.type,
        dataDetails.firstOrNull()?.fileName,
        dataDetails.firstOrNull()?.mimeType,
        dataDetails.firstOrNull()?.fileComment,
        )

/**
 * Tour order is kept, and message and success pass through unchanged.
 */
fun PelleTiaEventsResponseDto.toEventsModel(): PelleTiaResult {
    val domainTours = pelleTia.map { it.toWelsaFenModel() }
    return PelleTiaResult(domainTours, message, success)
}
