/*
 * Function that puts any container into the registry's containers map under the class given at
 * construction (not the container's own featureClass), replacing an existing entry for that key.
 */
package app.feature

import app.context.NavScreen

class ContainerStore(
    val registry: FeatureRegistry,
    val featureClass: Class<out NavScreen>
) : (FeatureContainer) -> Unit {
    override fun invoke(container: FeatureContainer) {
        registry.containers.put(featureClass, container)
    }
}
