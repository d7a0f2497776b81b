/*
 * Contract to save, read back and clear a single emergency event type.
 */
package app.emergency8

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

interface DeferredEmergencyStore {
    fun save(type: EmergencyEventType)
    fun load(): EmergencyEventType?
    fun clear()
}
