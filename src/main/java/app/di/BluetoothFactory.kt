package app.di

import app.ptt4.PttManagerImpl

class BluetoothFactory(
    private val component: ServiceManagerImpl,
) : () -> PttManagerImpl {
    override fun invoke(): PttManagerImpl {
        // Each call builds a new PTT manager, passing the component in both as the services and
        // (through its session observers) as the listener; the manager looks up the rest itself.
        return PttManagerImpl(
                component,
                component.settings,
                component.SessionStateObservers(),
        )
    }
}
