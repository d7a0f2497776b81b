package android.dsp.tftsb

/**
 * Stand-in for TftsbCallControlManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class TftsbCallControlManager {
    companion object {
        @JvmStatic fun registerListener(p0: TftsbCallControlManagerListener?) {}
        @JvmStatic fun unregisterListener(p0: TftsbCallControlManagerListener?) {}
    }
    open class TftsbCallControlManagerListener {
        open fun HRCPP_TETRA_T_Broadcast_GroupCallRelease(p0: Int, p1: Int) {}
    }
}
