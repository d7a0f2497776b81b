package app.di

import app.audio.AudioManager

class BluetoothFactory(
    private val component: ServiceManager,
) : () -> AudioManager {
    override fun invoke(): AudioManager {
        // Each call builds a new AudioManager, passing the component in both as the services and
        // as itself.
        return AudioManager(
                component.AudioCallbacks(),
                component.deviceManager(),
                component.connectionManager(),
                component.settingsObserver(),
                component.callStateManager(),
                component.screenState,
                component,
                component.audioRouter(),
                component.bluetoothInteractor,
        )
    }
}
