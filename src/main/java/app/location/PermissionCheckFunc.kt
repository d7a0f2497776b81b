/*
 * Ignores the feature container and recomputes whether all GPS requirements are met.
 */
package app.location

import app.feature.FeatureContainerOut

class PermissionCheckFunc(private val service: LocationServiceImpl) : Function1<FeatureContainerOut, Boolean> {
    override fun invoke(featureContainer: FeatureContainerOut) = service.areRequirementsMet()
}
