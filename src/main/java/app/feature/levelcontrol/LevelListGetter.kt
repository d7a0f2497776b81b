/*
 * Maps a level controls state to its list of levels for display.
 */
package app.feature.levelcontrol

object LevelListGetter: (LevelControlsViewModel.LevelControlsState) -> List<Int> {
    override fun invoke(state: LevelControlsViewModel.LevelControlsState): List<Int> {
        // A default state is treated like null, so it yields an empty list instead of its levels.
        return (if (state.isDefault()) null else state)?.levels ?: emptyList()
    }
}
