package com.dream.api.manager.tftsb

/**
 * Stand-in for RegistrationManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface RegistrationManager {
    fun getTftsbMNIList(): MutableList<com.dream.api.bean.DsTftsbMNI>? = null
    fun getTftsbMNIselected(): Int = 0
    fun getTftsbQueryTSI(): Int = 0
    fun getTftsbTAutoSwitchMNI(): Int = 0
    fun getTftsbTQueryTMOMode(): Int = 0
    fun getTftsbTRegistrationState(): Int = 0
    fun registerListener(p0: com.dream.api.manager.tftsb.TftsbRegistrationManagerListener?) {}
    fun setTftsbMNIselect(p0: Int) {}
    fun setTftsbTMNIAutoSwitch(p0: Int, p1: Int): Int = 0
    fun unregisterListener(p0: com.dream.api.manager.tftsb.TftsbRegistrationManagerListener?) {}
}
