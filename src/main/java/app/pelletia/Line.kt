/*
 * Line data: an optional name, point list and style, all null by default.
 */
package app.pelletia

import java.util.ArrayList

data class Line(
    val name: String? = null,
    val latlngs: ArrayList<LatLng2>? = null,
    val style: LineStyle? = null,
) {
    class LatLng2

    class LineStyle
}
