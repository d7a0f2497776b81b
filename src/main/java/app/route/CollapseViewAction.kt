package app.route

/** After a reset: the route screen shows its empty, collapsed form. */
internal object CollapseViewAction : (RouteScreen) -> Unit {
    override fun invoke(screen: RouteScreen) = screen.showEmpty()
}
