/*
 * Writes each animated coordinate pair into slots 0 and 1 of the shared list, then redraws the
 * layer.
 */
package app.map3

class CoordinateUpdateAction(
    private val state: MutableList<Double>,
    private val mapLayer: UserMarkerLayer
) : (Double, Double) -> Unit {
    override fun invoke(p1: Double, p2: Double) {
        state[0] = p1
        state[1] = p2
        mapLayer.updateFeatures()
    }
}
