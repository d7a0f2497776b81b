/*
 * Checks whether MapFeature is enabled through the map factory's featureManager, looked up on
 * every call.
 */
package app.featurestatus

import features.map.actions.MapFeature

internal class IsMapFeatureEnabled(param: MapStatusFactory) : () -> Boolean {

    private val owner = param

    override fun invoke(): Boolean {
        return this.owner.featureManager.isFeatureEnabled(MapFeature::class.java)
    }

}
