/*
 * Starts a VisibleLayerQuery for the given layer ids once the host's map is ready; nothing happens
 * while mapView is null.
 */
package app.map5

class RenderedFeaturesFunction(private val host: MapboxMapFragment) : Function2<Array<String>, Function1<Object, Unit>, Unit> {
    override fun invoke(layerIds: Array<String>, consumer: Function1<Object, Unit>) {
        host.mapView?.getMapAsync(VisibleLayerQuery(layerIds, consumer as (Boolean) -> Unit));
    }
}
