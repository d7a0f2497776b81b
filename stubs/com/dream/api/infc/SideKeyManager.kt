package com.dream.api.infc

/**
 * Stand-in for SideKeyManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface SideKeyManager {
    fun addSideKeyListener(p0: com.dream.api.infc.SideKeyListener?) {}
    fun removeSideKeyListener(p0: com.dream.api.infc.SideKeyListener?) {}
}
