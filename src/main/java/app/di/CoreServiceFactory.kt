package app.di

import app.features.FeatureManager

internal class CoreServiceFactory(private val component: ServiceManagerImpl) : () -> FeatureManager {
    override fun invoke(): FeatureManager {
        // A new FeatureManager is built on each call, sharing the component's emergency gateway,
        // settings, feature table and module index.
        return FeatureManager(
                component.UserObservers(),
                ServiceManagerImpl.getEmergencyGateway(component),
                component.settings,
                component.config,
                component,
                component.sessionStore,
        )
    }
}
