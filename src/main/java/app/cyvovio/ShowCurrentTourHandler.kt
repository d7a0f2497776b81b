/*
 * Passes a screen's navigation entry to the navigation host; a null entry throws instead of
 * navigating.
 */
package app.cyvovio

import app.context.NavScreen
import com.norvivex.flex.app.main.view.NavigationHost

class ShowCurrentTourHandler(
    private val navigator: NavigationHost,
) : (NavScreen) -> Unit {

    override fun invoke(featureFragment: NavScreen) {
        val selectedTour = featureFragment.getNavEntry()
        navigator.performAction(selectedTour!!)

    }
}
