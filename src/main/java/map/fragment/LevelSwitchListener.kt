/*
 * Shows or hides the level switch and records the enabled flag in the shared level filter. When
 * enabled, it also selects the current level from the level controls. It then pushes the filter to
 * the map view model.
 */
package map.fragment

import app.feature.levelcontrol.LevelControlsViewModel
import app.map.features.LevelFilter
import app.ui.support.hide
import app.ui.support.show
import kotlin.jvm.internal.Ref

class LevelSwitchListener(
    private val owner: MapFragment,
    private val filters: LevelControlsViewModel,
    private val filterRef: Ref.ObjectRef<LevelFilter>
) : (Boolean?) -> Unit {
    override fun invoke(enabled: Boolean?) {
        if (enabled!!) {
            show(owner.binding!!.levelSwitchView)
            owner.binding!!.levelSwitchView.setSelected(filters.getCurrentLevel())
        } else {
            hide(owner.binding!!.levelSwitchView)
        }
        // Copies from the ref's current value, so a level set earlier through the same ref is
        // kept.
        filterRef.element = filterRef.element.copy(enabled = enabled)
        owner.mapViewModel.setLevelFilter(filterRef.element)
    }
}
