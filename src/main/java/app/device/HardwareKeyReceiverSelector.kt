/*
 * Chooses the HardwareKeyReceivers for the device. A model-specific receiver from ReceiverSelector
 * wins. Otherwise a factory list is built, and its hardware-intent flag is read from
 * DeviceSelector.
 */
package app.device

import app.analytics.debug
import app.diagnostics.DeviceFeatures
import app.diagnostics.PttFeatures

class HardwareKeyReceiverSelector(
    private val features: DeviceFeatures,
    pttFeatures: PttFeatures,
    useHWIntents: () -> Boolean,
    isHWIntentSos: () -> Boolean
) : HandlerProvider {
    private val keyReceiverFactory: ReceiverSelector
    private val broadcastReceiverFactory: DeviceSelector

    init {
        debug { "init" }
        keyReceiverFactory = ReceiverSelector(features)
        broadcastReceiverFactory = DeviceSelector(features, useHWIntents, isHWIntentSos)
    }

    override fun getHandlers(): List<HardwareKeyReceiver> {
            // If selectByModel returns null, the list comes from createKeyReceivers(isEnabled).
            // Both casts throw ClassCastException unless ReceiverSelector implements
            // HardwareKeyReceiverFactory and DeviceSelector implements ReceiverEnabledFlag.
            val keyReceivers = keyReceiverFactory.selectByModel()?.let { listOf(it) }
                ?: (keyReceiverFactory as HardwareKeyReceiverFactory).createKeyReceivers((broadcastReceiverFactory as ReceiverEnabledFlag).isEnabled)
            keyReceivers.forEach { keyReceiver ->
                debug { "selectKeyReceivers ${keyReceiver.javaClass.simpleName}" }
            }
            return keyReceivers
        }
}
