package app.location

import app.feature.FeatureContainerOut

/**
 * Ignores the container and recomputes the full requirements check.
 */
class PermissionCheckFunc(private val r: LocationServiceImpl) : Function1<FeatureContainerOut, Boolean> {
    override fun invoke(featureContainer: FeatureContainerOut) = r.areRequirementsMet()
}
