package app.ui.support

import android.location.Location

/** The location formats by their holder's name, as ImageSaver calls them. */
object LocationFormats {
    /** Latitude and longitude as text ([app.ui.support.toLatLonString]). */
    fun toLatLonString(location: Location): String = app.ui.support.toLatLonString(location)
}
