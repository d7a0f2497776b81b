/*
 * On each call, asks the owner's feature manager whether IndoorPositionController is enabled,
 * returned as Any.
 */
package app.featurestatus

import dalrator.IndoorPositionController

class IndoorPositionEnabledLambda(private val owner: LicensedFeatureCategoryFactory) : Function0<Any> {
    override operator fun invoke(): Any {
        return owner.featureManager.isFeatureEnabled(IndoorPositionController::class.java)
    }
}
