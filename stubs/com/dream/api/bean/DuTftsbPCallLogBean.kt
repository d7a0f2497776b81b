package com.dream.api.bean

/**
 * Stand-in for DuTftsbPCallLogBean of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
open class DuTftsbPCallLogBean {
    constructor(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int)
    constructor()
}
