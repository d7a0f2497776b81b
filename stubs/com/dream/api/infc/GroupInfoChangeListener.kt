package com.dream.api.infc

/**
 * Stand-in for GroupInfoChangeListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface GroupInfoChangeListener {
    fun onSwitchGroup(p0: Int, p1: com.dream.api.bean.GroupInfoBean?) {}
}
