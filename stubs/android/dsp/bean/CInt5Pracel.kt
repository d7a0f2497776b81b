package android.dsp.bean

/**
 * Stand-in for CInt5Pracel of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class CInt5Pracel {
    @JvmField var mInt1: Int = 0
    @JvmField var mInt2: Int = 0
    @JvmField var mInt3: Int = 0
    @JvmField var mInt4: Int = 0
    @JvmField var mInt5: Int = 0
    companion object {
        @JvmField val MessageFormatter: Int = 0
    }
}
