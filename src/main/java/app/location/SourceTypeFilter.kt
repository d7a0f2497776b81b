/*
 * Predicate keeping only feature containers for ShareLocationInteractor, MapFeature or
 * IndoorPositionController. These are the same three features areRequirementsMet checks when
 * deciding whether GPS is needed.
 */
package app.location

import app.feature.FeatureContainerOut
import features.map.actions.MapFeature
import dalrator.IndoorPositionController
import app.location2.ShareLocationInteractor

class SourceTypeFilter : Function1<FeatureContainerOut, Boolean> {
    override fun invoke(featureContainer: FeatureContainerOut) =
            featureContainer.featureClass == ShareLocationInteractor::class.java
                    || featureContainer.featureClass == MapFeature::class.java
                    || featureContainer.featureClass == IndoorPositionController::class.java
}
