/*
 * Predicate that is true when a container's featureClass is the given class; Class equality is
 * identity, so subclasses don't match.
 */
package app.feature

import app.context.NavScreen

class FeatureClassMatcher(val featureClass: Class<out NavScreen>) : (FeatureContainer) -> Boolean {
    override fun invoke(container: FeatureContainer): Boolean {
        return container.featureClass == featureClass
    }
}
