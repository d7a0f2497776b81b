/*
 * Predicate that passes every non-default level-control state, whatever its selected level.
 */
package app.feature.levelcontrol

object HiddenStateFilter : (LevelControlsViewModel.LevelControlsState) -> Boolean {
    override fun invoke(state: LevelControlsViewModel.LevelControlsState): Boolean {
        return !state.isDefault()
    }
}
