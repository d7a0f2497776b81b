package app.map2

/**
 * Takes the marker of the user named [name] off the map of [owner].
 */
class RemoveMarkerAction(private val owner: MapMarkerController, private val name: String) : () -> Unit {
    override fun invoke() {
        owner.markers.remove(name)?.remove()
    }
}
