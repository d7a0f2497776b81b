/*
 * Converts a waypoint record to and from typed Kotlin objects with Gson; the record's line and
 * point list travel as JSON text inside the outer JSON object. The Serializer first encodes
 * lineRes and pointsRes into lineSource and pointSource, then writes the whole object. The
 * Deserializer reads the object first, then parses those two strings back into lineRes and
 * pointsRes. Each adapter holds its own plain Gson instance, so neither calls back into itself.
 * The nested data classes supply default styling, so a point can be built from only a title,
 * description, color and position.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import android.graphics.Color
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import app.util.IntentUtils
import java.lang.reflect.Type

/**
 * lineSource and pointSource hold the JSON text sent under "line" and "points", and lineRes and
 * pointsRes hold the parsed forms. Only the Serializer and Deserializer below keep these pairs in
 * step. lineRes and pointsRes have no SerializedName, so Gson still writes them under their
 * property names.
 */
data class WaypointDto(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("CreatedAt")
    val createdAt: String? = null,
    @SerializedName("UpdatedAt")
    val updatedAt: String? = null,
    @SerializedName("line")
    var lineSource: String? = null,
    var lineRes: WaypointLineDto? = WaypointLineDto(),
    @SerializedName("points")
    var pointSource: String? = "",
    var pointsRes: List<PointElementDto>? = null,
    @SerializedName("server_id")
    val serverId: Int? = null,
) {

    /**
     * Builds a waypoint with a single point, using the title as the line name and as the point's
     * name and label. id stays 0, serverId stays null and pointSource stays empty until the
     * Serializer fills it. The icon gets the color Int, and its default html picks that color up;
     * the point style gets the string made from it by colorToHex.
     */
    constructor(
        title: String,
        description: String,
        color: Int,
        geoPoint: LatLngDto
    ) : this(
        lineRes = WaypointLineDto(
            name = title
        ),
        pointsRes = arrayListOf(
            PointElementDto(
                pointName = title,
                pointLatLng = geoPoint,
                pointLabel = title,
                pointDetail = description,
                pointIcon = PointIconDto(
                    color = color
                ),
                pointStyle = PointStyleDto(
                    color = with(IntentUtils) { color.colorToHex() },
                )
            )
        )
    )

    /**
     * Takes effect only when registered for WaypointDto on a Gson builder. The inner gson has no
     * adapters registered, so reading WaypointDto through it uses plain reflection instead of
     * recursing back here.
     */
    class Deserializer : JsonDeserializer<WaypointDto> {

        private val gson = GsonBuilder().apply {
            setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        }.create()

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): WaypointDto {

            // This first pass only fills lineSource and pointSource as raw strings; the parsed
            // fields are set in the next steps.
            val waypointDto = gson.fromJson(json, WaypointDto::class.java)

            // The line and the points arrive as embedded JSON strings
            waypointDto.lineRes = gson.fromJson(
                waypointDto.lineSource,
                WaypointLineDto::class.java
            )

            // A null or empty pointSource leaves pointsRes null, so readers must handle a null
            // list.
            waypointDto.pointsRes = gson.fromJson(
                waypointDto.pointSource,
                object : TypeToken<ArrayList<PointElementDto?>?>() {}.type
            )

            // lineRes is always replaced. When "line" is absent, lineSource is null and lineRes
            // becomes null, not the default WaypointLineDto().
            return waypointDto
        }

    }

    /**
     * Uses its own adapter-free gson for the same reason as the Deserializer, so writing src does
     * not recurse into this serializer.
     */
    class Serializer : JsonSerializer<WaypointDto> {

        private val gson = GsonBuilder().apply {
            setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        }.create()

        override fun serialize(
            src: WaypointDto?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {

            // The line and the points are sent as embedded JSON strings
            if (src != null) {
                // Mutates the caller's object, so after serialization src keeps the encoded text
                // in lineSource. A null lineRes becomes the string "null".
                src.lineSource = gson.toJson(src.lineRes)
                // A null pointsRes likewise encodes as the string "null", which the Deserializer
                // parses back to a null list.
                src.pointSource = gson.toJson(src.pointsRes)
            }

            // A null src reaches here unchanged and comes out as a JSON null.
            return gson.toJsonTree(src, typeOfSrc)
        }

    }

    /**
     * With no JSON, a line has an empty name, no coordinates and a StyleDto whose flags are all
     * false and whose strings are all empty.
     */
    data class WaypointLineDto(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("latlngs")
        val latlngs: List<LatLngDto> = listOf(),
        @SerializedName("style")
        val style: StyleDto = StyleDto(),
    )

    data class StyleDto(
        @SerializedName("stroke")
        val stroke: Boolean = false,
        @SerializedName("color")
        val color: String = "",
        @SerializedName("weight")
        val weight: Double = 0.0,
        @SerializedName("opacity")
        val opacity: Double = 0.0,
        @SerializedName("fill")
        val fill: Boolean = false,
        @SerializedName("fillColor")
        val fillColor: String = "",
        @SerializedName("fillOpacity")
        val fillOpacity: Double = 0.0,
        @SerializedName("dashArray")
        val dashArray: String = "",
        @SerializedName("lineCap")
        val lineCap: String = "",
        @SerializedName("lineJoin")
        val lineJoin: String = "",
        @SerializedName("clickable")
        val clickable: Boolean = false,
        @SerializedName("pointerEvents")
        val pointerEvents: String = "",
        @SerializedName("className")
        val className: String = "",
    )

    data class LatLngDto(
        @SerializedName("lat")
        val lat: Double = 0.0,
        @SerializedName("lng")
        val lng: Double = 0.0,
    )

    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson uses. Any
     * key missing from the JSON therefore keeps its default, for example pointFill "#550000".
     */
    data class PointElementDto(
        @SerializedName("pointNum")
        val pointNum: Int? = null,
        @SerializedName("pointName")
        val pointName: String? = null,
        @SerializedName("pointLatLng")
        val pointLatLng: LatLngDto = LatLngDto(),
        @SerializedName("pointLabel")
        val pointLabel: String? = null,
        @SerializedName("pointDetail")
        val pointDetail: String? = null,
        @SerializedName("pointFill")
        val pointFill: String = "#550000",
        @SerializedName("pointIcon")
        val pointIcon: PointIconDto = PointIconDto(),
        @SerializedName("pointStyle")
        val pointStyle: PointStyleDto = PointStyleDto(),
        @SerializedName("pointCircleRadius")
        val pointCircleRadius: Double = 0.0,
        @SerializedName("pointCircleStyle")
        val pointCircleStyle: PointCircleStyleDto = PointCircleStyleDto(),
    )

    /**
     * html is computed from color only once, at construction. If Gson reads JSON that has "color"
     * but no "html", html was already built from Color.RED by the no-arg constructor and does not
     * follow the later color. color has no SerializedName, so its key is "color".
     */
    data class PointIconDto(
        @SerializedName("iconSize")
        val iconSize: IconSizeDto = IconSizeDto(),
        @SerializedName("iconAnchor")
        val iconAnchor: IconAnchorDto = IconAnchorDto(),
        @SerializedName("popupAnchor")
        val popupAnchor: PopupAnchorDto? = null,
        @SerializedName("className")
        val className: String? = null,
        val color: Int = Color.RED,
        @SerializedName("html")
        val html: String = "<svg width=\"24\" height=\"24\"><path d=\"M12 2C8.13 2 5 5.13 5 9c0 5.25 7 13 7 13s7-7.75 7-13c0-3.87-3.13-7-7-7zm0 9.5c-1.38 0-2.5-1.12-2.5-2.5s1.12-2.5 2.5-2.5 2.5 1.12 2.5 2.5-1.12 2.5-2.5 2.5z\" fill=\"${with(IntentUtils) { color.colorToHex() }}\"/></svg>"
    )

    /**
     * By default a point is filled white at opacity 1.0 with no stroke, and its color string is
     * "#ff0000".
     */
    data class PointStyleDto(
        @SerializedName("stroke")
        val stroke: Boolean = false,
        @SerializedName("color")
        val color: String = "#ff0000",
        @SerializedName("weight")
        val weight: Double = 0.0,
        @SerializedName("opacity")
        val opacity: Double = 0.0,
        @SerializedName("fill")
        val fill: Boolean = true,
        @SerializedName("fillColor")
        val fillColor: String = "#ffffff",
        @SerializedName("fillOpacity")
        val fillOpacity: Double = 1.0,
        @SerializedName("dashArray")
        val dashArray: String? = null,
        @SerializedName("lineCap")
        val lineCap: String? = null,
        @SerializedName("lineJoin")
        val lineJoin: String? = null,
        @SerializedName("clickable")
        val clickable: Boolean = false,
        @SerializedName("pointerEvents")
        val pointerEvents: String? = null,
        @SerializedName("className")
        val className: String = "",
    )

    /**
     * By default the circle is stroked in "#090" at weight 1.0 and opacity 0.8 with dashArray
     * "3,3". fill is false even though fillColor and fillOpacity are set.
     */
    data class PointCircleStyleDto(
        @SerializedName("stroke")
        val stroke: Boolean = true,
        @SerializedName("color")
        val color: String = "#090",
        @SerializedName("weight")
        val weight: Double = 1.0,
        @SerializedName("opacity")
        val opacity: Double = 0.8,
        @SerializedName("fill")
        val fill: Boolean = false,
        @SerializedName("fillColor")
        val fillColor: String = "#0F0",
        @SerializedName("fillOpacity")
        val fillOpacity: Double = 0.2,
        @SerializedName("dashArray")
        val dashArray: String = "3,3",
        @SerializedName("lineCap")
        val lineCap: String? = null,
        @SerializedName("lineJoin")
        val lineJoin: String? = null,
        @SerializedName("clickable")
        val clickable: Boolean = false,
        @SerializedName("pointerEvents")
        val pointerEvents: String? = null,
        @SerializedName("className")
        val className: String = "",
    )

    data class IconSizeDto(
        @SerializedName("x")
        val x: Double = 24.0,
        @SerializedName("y")
        val y: Double = 24.0,
    )

    /**
     * The defaults 12,12 are half of IconSizeDto's default 24 by 24, which puts the anchor at the
     * icon's centre.
     */
    data class IconAnchorDto(
        @SerializedName("x")
        val x: Double = 12.0,
        @SerializedName("y")
        val y: Double = 12.0,
    )

    /**
     * PointIconDto defaults popupAnchor to null, so these zero defaults apply only when an
     * instance is built explicitly or the JSON object omits x or y.
     */
    data class PopupAnchorDto(
        @SerializedName("x")
        val x: Double = 0.0,
        @SerializedName("y")
        val y: Double = 0.0,
    )

}
