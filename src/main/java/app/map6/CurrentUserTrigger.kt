/*
 * Function that ignores its tick and returns the view model's current user location.
 */
package app.map6

internal class CurrentUserTrigger(val viewModel: MapViewModel) : (Long) -> Any {
    override fun invoke(tick: Long): Any {
        return viewModel.currentUser.location
    }
}
