package android.dsp.ens

/**
 * Stand-in for EnsMptManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class EnsMptManager {
    open fun getEnsMptCurrentContact(): Any? = null
    companion object {
        @JvmStatic fun registerListener(p0: EnsMptManagerListener?, p1: android.os.Looper?) {}
        @JvmStatic fun unregisterListener(p0: EnsMptManagerListener?) {}
    }
    open class EnsMptManagerListener {
        open fun HRCPP_MPT_Broadcast_ControlChannelInformation(p0: Int, p1: Int, p2: Int, p3: Int) {}
    }
}
