/*
 * Function object that maps a container to its feature instance.
 */
package app.context

import app.feature.FeatureContainerOut

object FeatureMapper : (FeatureContainerOut) -> NavScreen {
    override fun invoke(container: FeatureContainerOut): NavScreen {
        return container.instance
    }
}
