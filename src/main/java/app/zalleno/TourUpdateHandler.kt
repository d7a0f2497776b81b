/*
 * Clears the action bar's providers, adds the given one, then selects the fragment's tour name,
 * passed as both arguments. Clearing first leaves only this provider registered.
 */
package app.zalleno

import app.context.ActionBarController
import app.context.NavEntryProvider

class TourUpdateHandler(
    private val mapController: ActionBarController,
    private val fragment: WelsaFenDetailsFragment
) : Function1<NavEntryProvider, Unit> {

    override fun invoke(navEntryProvider: NavEntryProvider) {
        mapController.apply {
            clearProviders()
            addProvider(navEntryProvider)
            selectItem(fragment.tourName, fragment.tourName)
        }
    }
}
