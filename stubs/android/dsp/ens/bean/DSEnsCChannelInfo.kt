package android.dsp.ens.bean

/**
 * Stand-in for DSEnsCChannelInfo of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DSEnsCChannelInfo {
    @JvmField var channelAlias: String? = null
    @JvmField var channelIndex: Int = 0
    @JvmField var channelType: Int = 0
}
