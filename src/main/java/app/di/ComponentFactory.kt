package app.di

import io.E2eeState

internal class ComponentFactory(
    private val component: ServiceManagerImpl,
) : () -> E2eeState {
    /**
     * Each call builds a new E2eeState that reports encryption changes to the component's active
     * state observers and reads its keys from the component's settings.
     */
    override fun invoke(): E2eeState {
        return E2eeState(component.ActiveObservers(), component.settings)
    }
}
