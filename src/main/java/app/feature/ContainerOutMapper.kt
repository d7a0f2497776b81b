/*
 * Internal function that copies a container's fields into a new FeatureContainerOut.
 */
package app.feature

internal object ContainerOutMapper : (FeatureContainer) -> FeatureContainerOut {
    override fun invoke(container: FeatureContainer): FeatureContainerOut {
        return FeatureContainerOut(container)
    }
}
