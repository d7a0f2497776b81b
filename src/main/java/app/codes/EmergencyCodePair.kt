package app.codes

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

/**
 * One step of a lone worker warning countdown: the progress code (100 confirms the emergency) and
 * the emergency type it leads to.
 */
data class EmergencyCodePair(
    val code: Int,
    val eventType: EmergencyEventType,
)
