/*
 * Function that wraps a container in a new FeatureContainerOut copy of its current fields.
 */
package app.feature

object ContainerOutConverter : (FeatureContainer) -> FeatureContainerOut {
    override fun invoke(container: FeatureContainer): FeatureContainerOut {
        return FeatureContainerOut(container)
    }
}
