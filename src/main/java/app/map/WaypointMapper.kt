/*
 * Converts transport DTOs into the map model: a single waypoint DTO becomes a Waypoint tree, and a
 * response DTO becomes a WaypointsResponse by sending each waypoint through that same function.
 * Nested values are rebuilt field by field as new model objects, so the model classes never refer
 * to DTO types.
 */
package app.map

import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointsResponseDto

/**
 * A null lineRes gives a null line and a null pointsRes gives null points, while an empty points
 * list stays empty and points keep their DTO order. In pointStyle a null dashArray, lineCap,
 * lineJoin or pointerEvents is replaced by an empty string. pointCircleStyle does this only for
 * lineCap, lineJoin and pointerEvents and passes dashArray unchanged, so a null circle dashArray
 * stays null. Other nullable fields such as color, fillColor and className keep null. The line's
 * latlngs are copied in order into LatLng2 values.
 */
fun WaypointDto.toWaypoint(): Waypoint =
    Waypoint(
        id = id,
        createdAt = createdAt,
        updatedAt = updatedAt,
        line = lineRes?.let { lineEntity ->
            Waypoint.WaypointLine(
                name = lineEntity.name,
                latlngs = lineEntity.latlngs.map { Waypoint.LatLng2(lat = it.lat, lng = it.lng) },
                style = lineEntity.style.let { style ->
                    Waypoint.Style(
                        stroke = style.stroke,
                        color = style.color,
                        weight = style.weight,
                        opacity = style.opacity,
                        fill = style.fill,
                        fillColor = style.fillColor,
                        fillOpacity = style.fillOpacity,
                        dashArray = style.dashArray,
                        lineCap = style.lineCap,
                        lineJoin = style.lineJoin,
                        clickable = style.clickable,
                        pointerEvents = style.pointerEvents,
                        className = style.className
                    )
                }
            )
        },
        points = pointsRes?.map { point ->
            Waypoint.PointElement(
                pointNum = point.pointNum,
                pointName = point.pointName,
                pointLatLng = Waypoint.LatLng2(
                    lat = point.pointLatLng.lat,
                    lng = point.pointLatLng.lng
                ),
                pointLabel = point.pointLabel,
                pointDetail = point.pointDetail,
                pointFill = point.pointFill,
                pointIcon = Waypoint.PointIcon(
                    iconSize = Waypoint.IconSize(
                        x = point.pointIcon.iconSize.x,
                        y = point.pointIcon.iconSize.y
                    ),
                    iconAnchor = Waypoint.IconAnchor(
                        x = point.pointIcon.iconAnchor.x,
                        y = point.pointIcon.iconAnchor.y
                    ),
                    popupAnchor = point.pointIcon.popupAnchor?.let {
                        // A null popupAnchor stays null rather than becoming a zero anchor,
                        // whereas iconSize and iconAnchor are built unconditionally.
                        Waypoint.PopupAnchor(x = it.x, y = it.y)
                    },
                    className = point.pointIcon.className,
                    color = point.pointIcon.color,
                    html = point.pointIcon.html
                ),
                pointStyle = Waypoint.PointStyle(
                    stroke = point.pointStyle.stroke,
                    color = point.pointStyle.color,
                    weight = point.pointStyle.weight,
                    opacity = point.pointStyle.opacity,
                    fill = point.pointStyle.fill,
                    fillColor = point.pointStyle.fillColor,
                    fillOpacity = point.pointStyle.fillOpacity,
                    dashArray = point.pointStyle.dashArray ?: "",
                    lineCap = point.pointStyle.lineCap ?: "",
                    lineJoin = point.pointStyle.lineJoin ?: "",
                    clickable = point.pointStyle.clickable,
                    pointerEvents = point.pointStyle.pointerEvents ?: "",
                    className = point.pointStyle.className
                ),
                pointCircleRadius = point.pointCircleRadius,
                pointCircleStyle = Waypoint.PointCircleStyle(
                    stroke = point.pointCircleStyle.stroke,
                    color = point.pointCircleStyle.color,
                    weight = point.pointCircleStyle.weight,
                    opacity = point.pointCircleStyle.opacity,
                    fill = point.pointCircleStyle.fill,
                    fillColor = point.pointCircleStyle.fillColor,
                    fillOpacity = point.pointCircleStyle.fillOpacity,
                    dashArray = point.pointCircleStyle.dashArray,
                    lineCap = point.pointCircleStyle.lineCap ?: "",
                    lineJoin = point.pointCircleStyle.lineJoin ?: "",
                    clickable = point.pointCircleStyle.clickable,
                    pointerEvents = point.pointCircleStyle.pointerEvents ?: "",
                    className = point.pointCircleStyle.className
                )
            )
        },
        serverId = serverId
    )

/**
 * Only waypoints are converted, while message and success are copied as they are, null included.
 * The list always comes from map, so the emptyList default of WaypointsResponse does not apply
 * here.
 */
fun WaypointsResponseDto.toWaypointsResponse(): WaypointsResponse =
    WaypointsResponse(
        waypoints = waypoints.map { it.toWaypoint() },
        message = message,
        success = success
    )
