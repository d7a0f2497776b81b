package android.dsp.tftsb.bean

/**
 * Stand-in for DsTftsbPDialScheme of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DsTftsbPDialScheme {
    @JvmField var FSSN: Int = 0
    @JvmField var FSSNBaseAddress: Int = 0
    @JvmField var FSSNMaxLength: Int = 0
    @JvmField var FSSNMinLength: Int = 0
    @JvmField var FSSNPrefix: Int = 0
    @JvmField var FSSNPrefixString: String? = null
    @JvmField var FullRUN: Int = 0
    @JvmField var FullRUNMaxLength: Int = 0
    @JvmField var FullRUNMinLength: Int = 0
    @JvmField var FullRUNPrefix: Int = 0
    @JvmField var FullRUNPrefixString: String? = null
    @JvmField var ISSI: Int = 0
    @JvmField var ISSIMaxLength: Int = 0
    @JvmField var ISSIMinLength: Int = 0
    @JvmField var ISSIPrefix: Int = 0
    @JvmField var ISSIPrefixString: String? = null
    @JvmField var PABX: Int = 0
    @JvmField var PABXMaxLength: Int = 0
    @JvmField var PABXMinLength: Int = 0
    @JvmField var PABXPrefix: Int = 0
    @JvmField var PABXPrefixString: String? = null
    @JvmField var PSTN: Int = 0
    @JvmField var PSTNMaxLength: Int = 0
    @JvmField var PSTNMinLength: Int = 0
    @JvmField var PSTNPrefix: Int = 0
    @JvmField var PSTNPrefixString: String? = null
    @JvmField var SNA: Int = 0
    @JvmField var SNAMaxLength: Int = 0
    @JvmField var SNAMinLength: Int = 0
    @JvmField var SNAPrefix: Int = 0
    @JvmField var SNAPrefixString: String? = null
    @JvmField var ShortRUN: Int = 0
    @JvmField var ShortRUNMaxLength: Int = 0
    @JvmField var ShortRUNMinLength: Int = 0
    @JvmField var ShortRUNPrefix: Int = 0
    @JvmField var ShortRUNPrefixString: String? = null
}
