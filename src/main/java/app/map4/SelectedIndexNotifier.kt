/*
 * Highlights the given index on the route layer, and returns null when there is no route layer.
 */
package app.map4

private class SelectedIndexNotifier(private val owner: MapPresenter, private val index: Int) : () -> Unit? {
	override fun invoke(): Unit? = owner.routeLayer?.highlightPoint(index)
}
