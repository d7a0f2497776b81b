/*
 * Passes submitted text as GeoJSON to the owner fragment's map markers.
 */
package app.beldarix

class MessageSubmitAction(val owner: BeldaRixFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        owner.mapMarkers?.setGeoJson(text)
    }
}
