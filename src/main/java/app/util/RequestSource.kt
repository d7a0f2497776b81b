package app.util

/**
 * Where counted traffic comes from: the main server link (SOURCE_FLEX) or one of the REST / SSE
 * services. TrafficRecorder keeps the sent and received bytes per source.
 */
object RequestSource {
    const val SOURCE_FLEX = 0
    const val SOURCE_SERVICE = 1
    const val SOURCE_SERVICE_AUTH = 2
    const val SOURCE_SERVICE_EMC = 3
    const val SOURCE_SERVICE_CONNECTION = 4
    const val SOURCE_SERVICE_EMERGENCY = 5
    const val SOURCE_SERVICE_INDOOR = 6
    const val SOURCE_SERVICE_GUARD = 7
    const val SOURCE_SERVICE_MAP = 8
    const val SOURCE_SERVICE_SSE = 9
    const val SOURCE_SERVICE_WP = 10
    const val SOURCE_SERVICE_YA = 11
    const val SOURCE_SERVICE_RECORDER = 12
    const val SOURCE_SERVICE_UAJ = 13
    const val SOURCE_SERVICE_UPDATES = 14
    const val SOURCE_SERVICE_CALL_REQ = 15
    const val SOURCE_SERVICE_CONNECTION_PING = 16
    const val SOURCE_SERVICE_LWP = 17
    const val SOURCE_SERVICE_SSE_FILTERS = 18
    const val SOURCE_SERVICE_SSE_PONG = 19
    const val SOURCE_SERVICE_EMAIL = 20
    const val SOURCE_SERVICE_USER_PROFILE = 21
    const val SOURCE_SERVICE_FILE_TRANSFER = 22
    const val SOURCE_SERVICE_BEACON_PLACEMENT = 23
    const val SOURCE_SERVICE_STATUS_MESSAGE = 24
    const val SOURCE_SERVICE_WORKGROUP = 25
    const val SOURCE_SERVICE_CHANNEL_ZONES = 26
    const val SOURCE_SERVICE_DEVICE_DETAILS = 27
}
