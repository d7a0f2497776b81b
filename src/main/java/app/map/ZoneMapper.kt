/*
 * Converts a zone DTO into a Zone that holds one ZoneFeature, carrying the geometry coordinates
 * over and copying the style values into a GeoJsonPath.
 */
package app.map

import com.norvivex.connectiongateway.retrofit.map.dto.ZoneDto

fun ZoneDto.toZone() : Zone {

    // The DTO id is used for both the feature and the zone. A null geometry or properties leaves
    // that part of the feature null, and a null type becomes an empty string.
    val feature = ZoneFeature(
        id = id,
        geometry = geometry?.let { geometry -> GeoJsonPolygon(coordinates = geometry.coordinates) },
        type = type ?: "",
        properties = properties?.let { properties ->
            ZoneProperties(
                style = properties.style.let { style ->
                    GeoJsonPath(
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
        }
    )
    // serverId, createdAt and updatedAt are not set here, so they keep their defaults of 0, null
    // and null.
    return Zone(
        id = id,
        feature = feature
    )
}
