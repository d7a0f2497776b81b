/*
 * Calls the callback with the chosen lighting selection only when it differs from the previous
 * one, and always returns true.
 */
package alletra

import settings.Settings.LightingSelection

class AlleTraSelectionHandler(
    private val previous: AlleTraWrapper,
    private val callback: (LightingSelection) -> Unit,
) : (AlleTraWrapper) -> Boolean {

    override fun invoke(selection: AlleTraWrapper): Boolean {
        if (selection != previous) {
            callback(selection.value)
        }
        return true
    }
}
