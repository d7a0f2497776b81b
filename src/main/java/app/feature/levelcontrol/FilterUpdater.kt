/*
 * Function object that re-applies the level switcher with the owner's current level.
 */
package app.feature.levelcontrol

class FilterUpdater(val owner: LevelControlsViewModel):(Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        owner.updateLevelSwitcher(enabled, owner.getCurrentLevel())
    }
}
