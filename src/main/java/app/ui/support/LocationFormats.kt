/*
 * Formats a Location as text for display and logging.
 */
package app.ui.support

import android.location.Location
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The formatter is created the first time it is used. Date(time) turns the epoch milliseconds into
 * a time of day in the device's default time zone.
 */
private val timeFormatter by lazy { SimpleDateFormat("HH:mm:ss", Locale.US) }

/**
 * Coordinates are printed with six decimals, for example 52.520008, 13.404954.
 */
fun Location.toCoordinateString(): String = String.format(
    "%.6f, %.6f",
    latitude,
    longitude
)

fun Location.describeLocation(): String {
    // When the location has no accuracy, the text shows "none" instead of a number.
    val accuracyText = if (hasAccuracy()) accuracy.toString() else "none"
    val timestamp = timeFormatter.format(Date(time))
    return "Location@${hashCode()}(" +
            "provider=$provider, " +
            "accuracy=$accuracyText, " +
            "lat=$latitude, " +
            "lon=$longitude, " +
            "time=$timestamp"
}

fun toLatLonString(location: Location): String = String.format(
    "lat: %.6f, lon: %.6f",
    location.latitude,
    location.longitude
)
