/*
 * Function object that reloads the owner's settings, ignoring its Unit argument.
 */
package io

internal class SettingsReloadAction(private val owner: E2eeState) : (Unit) -> Unit {

    override fun invoke(value: Unit) {
        owner.reloadSettings()
    }
}
