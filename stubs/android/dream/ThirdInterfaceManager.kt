package android.dream

/**
 * Stand-in for ThirdInterfaceManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class ThirdInterfaceManager {
    open fun addCallManagerListener(p0: android.dream.ICallManagerListener?) {}
    open fun getPocCallStatus(): Int = 0
    open fun isPocAllowedAcceptCall(p0: Int): Boolean = false
    open fun isPocAllowedInitiateCall(p0: Int): Boolean = false
    open fun notifyPocCallStatus(p0: String?, p1: Int, p2: Boolean) {}
    open fun removeCallManagerListener(p0: android.dream.ICallManagerListener?) {}
}
