package app.emergency2

import app.gateway.Gateway

internal class UserPropertiesStream(
    private val emergencyManager: EmergencyManager
) : (Gateway) -> Any? {
    /**
     * Emits user properties until the manager's stopSignal fires.
     */
    override fun invoke(gateway: Gateway): Any? =
        gateway.fileStore.observeEmergencies().takeUntil(emergencyManager.stopSignal)
}
