/*
 * Asks featureManager whether the ShareLocationInteractor class is enabled, going through the map
 * factory on each call.
 */
package app.featurestatus

import app.location2.ShareLocationInteractor

internal class IsShareLocationFeatureEnabled(param: MapStatusFactory) : () -> Boolean {

    private val owner = param

    override fun invoke(): Boolean {
        return this.owner.featureManager.isFeatureEnabled(ShareLocationInteractor::class.java)
    }

}
