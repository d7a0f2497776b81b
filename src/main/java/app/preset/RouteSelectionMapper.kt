/*
 * Maps an index and route name to a RouteCategory, selected when the name is in selectedRoutes.
 */
package app.preset

class RouteSelectionMapper(
    private val selectedRoutes: Set<String>
) : (Int, String) -> RouteCategory {

    override fun invoke(index: Int, routeName: String): RouteCategory {
        return RouteCategory(index, routeName, selectedRoutes.contains(routeName))
    }
}
