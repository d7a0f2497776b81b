package app.di

import app.di.ServiceHost

internal class ComponentFactory(
    private val component: ServiceManager,
) : () -> ServiceHost {
    /**
     * Each call builds a new ServiceHost from the component's callbacks and screen state.
     */
    override fun invoke(): ServiceHost {
        return ServiceHost(component.HostCallbacks(), component.screenState)
    }
}
