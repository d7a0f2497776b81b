package app.listeners

/**
 * Log line of the pin list's search click (PinClickListener kind 0): the search field opens.
 */
object DispatcherStateSource : () -> String {
    override fun invoke(): String = "onSearchClick: search active"
}
