package com.dream.api.bean

/**
 * Stand-in for GroupInfoBean of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
open class GroupInfoBean {
    constructor(p0: Int, p1: String?, p2: String?, p3: String?, p4: String?)
    constructor()
}
