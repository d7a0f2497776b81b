/*
 * Reads the selected level from a possibly null state, falling back to 0.
 */
package app.feature.levelcontrol

object LevelValueGetter: (LevelControlsViewModel.LevelControlsState?) -> Int {
    override fun invoke(state: LevelControlsViewModel.LevelControlsState?): Int {
        return state?.selectedLevel ?: 0
    }
}
