package android.dsp.ens

/**
 * Stand-in for EnsTrunkingManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class EnsTrunkingManager {
    open fun getEnsTCurrentContact(): Any? = null
    companion object {
        @JvmStatic fun registerListener(p0: EnsTrunkingManagerListener?, p1: android.os.Looper?) {}
        @JvmStatic fun unregisterListener(p0: EnsTrunkingManagerListener?) {}
    }
    open class EnsTrunkingManagerListener {
        open fun HRCPP_ENS_T_Broadcast_ChannelInformation(p0: String?, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int) {}
    }
}
