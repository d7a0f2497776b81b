/*
 * Stores a new level in the shared level filter and sends the updated filter to the map view
 * model.
 */
package map.fragment

import app.map.features.LevelFilter
import kotlin.jvm.internal.Ref

class FilterLevelListener(
    private val filterRef: Ref.ObjectRef<LevelFilter>,
    private val owner: MapFragment
) : (Int?) -> Unit {
    override fun invoke(level: Int?) {
        // Writes the copy back into the ref, so other holders of the same ref build on this level
        // rather than an older filter.
        filterRef.element = filterRef.element.copy(level = level!!)
        owner.mapViewModel.setLevelFilter(filterRef.element)
    }
}
