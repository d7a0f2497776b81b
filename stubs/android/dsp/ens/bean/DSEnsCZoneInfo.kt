package android.dsp.ens.bean

/**
 * Stand-in for DSEnsCZoneInfo of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DSEnsCZoneInfo {
    @JvmField var ChannelSumOfZone: Int = 0
    @JvmField var zoneAlias: String? = null
    @JvmField var zoneId: Int = 0
    companion object {
        @JvmField val MessageFormatter: Int = 0
    }
}
