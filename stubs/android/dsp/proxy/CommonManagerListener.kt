package android.dsp.proxy

/**
 * Stand-in for CommonManagerListener of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class CommonManagerListener {
    open fun HRCPP_Broadcast_ManDownReminderState(p0: Int) {}
    open fun HRCPP_SendtoTF_Reply(p0: ByteArray?) {}
    open fun onRssiValue(p0: Int, p1: Int) {}
}
