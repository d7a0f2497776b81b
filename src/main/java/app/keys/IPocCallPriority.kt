package app.keys

import com.dream.api.constant.CallPriority

/**
 * The priority of the call [HyteraApiWrapper] reports to the radio's call manager; [value] is the
 * vendor SDK's CallPriority level.
 */
enum class IPocCallPriority(val value: Int) {
    COMMON(CallPriority.COMMON),
    EMERGENCY(CallPriority.EMERGENCY),
}
