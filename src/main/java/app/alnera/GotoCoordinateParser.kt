package app.alnera

import android.content.Context
import android.location.Location
import android.widget.Toast
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R

/**
 * Klasa parsująca tekstową wartość współrzędnych na obiekt [Location] przekazywany do onResult.
 * Wykorzystuje podane Context celem wyświetlenia powiadomienia o błędzie parsowania.
 *
 * Oczekiwany format tekstowy przyjmuje postać "Szerokość, Długość";
 */
class GotoCoordinateParser(
    private val context: Context,
    private val onResult: (Location) -> Unit
) : (Boolean, String) -> Boolean {

    /**
     * Returns false only when the mode needs coordinates and parsing fails; zoom mode always
     * returns true.
     */
    override fun invoke(modeIsNotZoom: Boolean, value: String): Boolean {
        // Location.convert accepts decimal degrees as well as the colon-separated degree forms; an
        // invalid value yields null.
        fun floatify(value: String): Double? = try {
            Location.convert(value.trim())
        } catch (e: Exception) {
            null
        }

        // Invalid parts are dropped rather than failing, so "1,x,2" still gives two coordinates;
        // any count other than two means no location.
        val coordinates = value.split(",").mapNotNull { floatify(it.trim()) }
        val location = if (coordinates.size == 2) {
            // An empty provider string is used, since only latitude and longitude matter here.
            Location("").apply {
                latitude = coordinates[0]
                longitude = coordinates[1]
            }
        } else null

        if (modeIsNotZoom && location == null) {
            context.showToastRes(R.string.map_goto_unable_parse_coordinates, Toast.LENGTH_SHORT)
            return false
        } else {
            // Non-null is guaranteed here because a null location in this mode has already
            // returned.
            if (modeIsNotZoom) onResult(location!!)
            return true
        }
    }

}
