/*
 * Builds a feature menu item from a service context; the result may be null.
 */
package app.context

interface ServiceFactory {
    fun createService(context: ServiceContext): FeatureMenuItem?
}
