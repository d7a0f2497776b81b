/*
 * Rebuilds the position info dialog's rows from a Position each time it is invoked. It reads the
 * dialog's user, string resources, compass letter fields and coordinate formatter, and writes a
 * fresh list of rows into dialog.items. It then copies that list into dialog.adapter and notifies
 * it, so the list data and the adapter are both replaced in full on every call.
 */
package com.norvivex.flex.features.map.dialogs.mapinfo

import com.norvivex.connectiongateway.retrofit.map.dto.Position
import com.norvivex.flex.novatek.R
import java.util.Locale

/**
 * Keeps a reference to the dialog and reads its user, items and adapter on each call, not at
 * construction.
 */
class PositionInfoRefresher(private val dialog: MapPositionInfoDialog) :
    (Position) -> Unit {

    /**
     * Produces rows in a fixed order: username, latitude, longitude, course, speed. A missing
     * heading or speed still yields its row with "-" as the value, so every call produces exactly
     * five rows.
     */
    override fun invoke(position: Position) {
        // Cleared first so a new position replaces the previous rows instead of appending to them.
        dialog.items.clear()
        // Example: heading 200 falls in [191.25, 213.75), so the direction is courseS + courseS +
        // courseW. Speed 10 becomes 10 * 3.6 = 36.00 followed by the units string.
        dialog.items.addAll(
            listOf(
                MapPositionInfoItem(
                    MapPositionInfoDialog.PositionInfo.InfoType.USERNAME,
                    dialog.getString(R.string.map_position_info_dialog_username),
                    dialog.user.name
                ),
                MapPositionInfoItem(
                    MapPositionInfoDialog.PositionInfo.InfoType.GPS_LAT,
                    dialog.getString(R.string.map_position_info_dialog_gps_lat),
                    dialog.formatCoordinate(position.lat)
                ),
                MapPositionInfoItem(
                    MapPositionInfoDialog.PositionInfo.InfoType.GPS_LON,
                    dialog.getString(R.string.map_position_info_dialog_gps_lon),
                    dialog.formatCoordinate(position.lon)
                ),
                position.heading?.let { course ->
                    // 16-point compass direction for the heading in degrees
                    val courseDirection = when {
                        (course.toDouble() >= 348.75 || course.toDouble() < 11.25) -> dialog.courseN
                        (course.toDouble() >= 11.25 && course.toDouble() < 33.75) -> "${dialog.courseN}${dialog.courseN}${dialog.courseE}"
                        (course.toDouble() >= 33.75 && course.toDouble() < 56.25) -> "${dialog.courseN}${dialog.courseE}"
                        (course.toDouble() >= 56.25 && course.toDouble() < 78.75) -> "${dialog.courseE}${dialog.courseN}${dialog.courseE}"
                        (course.toDouble() >= 78.75 && course.toDouble() < 101.25) -> "${dialog.courseE}"
                        (course.toDouble() >= 101.25 && course.toDouble() < 123.75) -> "${dialog.courseE}${dialog.courseS}${dialog.courseE}"
                        (course.toDouble() >= 123.75 && course.toDouble() < 146.25) -> "${dialog.courseS}${dialog.courseE}"
                        (course.toDouble() >= 146.25 && course.toDouble() < 168.75) -> "${dialog.courseS}${dialog.courseS}${dialog.courseE}"
                        (course.toDouble() >= 168.75 && course.toDouble() < 191.25) -> "${dialog.courseS}"
                        (course.toDouble() >= 191.25 && course.toDouble() < 213.75) -> "${dialog.courseS}${dialog.courseS}${dialog.courseW}"
                        (course.toDouble() >= 213.75 && course.toDouble() < 236.25) -> "${dialog.courseS}${dialog.courseW}"
                        (course.toDouble() >= 236.25 && course.toDouble() < 258.75) -> "${dialog.courseW}${dialog.courseS}${dialog.courseW}"
                        (course.toDouble() >= 258.75 && course.toDouble() < 281.25) -> "${dialog.courseW}"
                        (course.toDouble() >= 281.25 && course.toDouble() < 303.75) -> "${dialog.courseW}${dialog.courseN}${dialog.courseW}"
                        (course.toDouble() >= 303.75 && course.toDouble() < 326.25) -> "${dialog.courseN}${dialog.courseW}"
                        (course.toDouble() >= 326.25 && course.toDouble() < 348.75) -> "${dialog.courseN}${dialog.courseN}${dialog.courseW}"
                        else -> "-"
                    }
                    // The first branch of the when above also catches negative headings and
                    // headings of 360 or more, so only a NaN heading can reach the "-" branch.
                    // Locale.US keeps '.' as the decimal separator on every device, and %.2f turns
                    // 200 into "200.00".
                    MapPositionInfoItem(
                        MapPositionInfoDialog.PositionInfo.InfoType.COURSE,
                        dialog.getString(R.string.map_position_info_dialog_course),
                        String.format(
                            Locale.US,
                            "%.2f%s (%s)",
                            course.toDouble(),
                            dialog.getString(R.string.map_position_info_course_degree),
                            courseDirection
                        )
                    )
                } ?: MapPositionInfoItem(
                    MapPositionInfoDialog.PositionInfo.InfoType.COURSE,
                    dialog.getString(R.string.map_position_info_dialog_course),
                    "-"
                ),
                position.speed?.let { speed ->
                    MapPositionInfoItem(
                        MapPositionInfoDialog.PositionInfo.InfoType.SPEED,
                        dialog.getString(R.string.map_position_info_dialog_speed),
                        String.format(
                            Locale.US,
                            "%.2f %s",
                            // m/s to km/h
                            speed.toDouble() * 3.6,
                            dialog.getString(R.string.map_position_info_dialog_speed_units)
                        )
                    )
                } ?: MapPositionInfoItem(
                    MapPositionInfoDialog.PositionInfo.InfoType.SPEED,
                    dialog.getString(R.string.map_position_info_dialog_speed),
                    "-"
                )
            )
        )
        // Refilled only after dialog.items is complete, so the adapter shows the same five rows in
        // the same order.
        dialog.adapter.apply {
            // Without this clear, each refresh would stack another five rows after the old ones.
            clear()
            addAll(dialog.items)
            // Tells the attached view the whole data set changed so it redraws with the new
            // values.
            notifyDataSetChanged()
        }
    }
}
