package app.di

import app.features.FeatureManager

internal class CoreServiceFactory(private val component: ServiceManager) : () -> FeatureManager {
    override fun invoke(): FeatureManager {
        // A new FeatureManager is built on each call, sharing the component's call manager, clock
        // and session store.
        return FeatureManager(
                app.di.SessionFactory(),
                component.callManager(),
                component.screenState,
                component.clock,
                component,
                component.sessionStore,
        )
    }
}
