package com.dream.calljar.utils

/**
 * Stand-in for TextUtils of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
open class TextUtils {
    companion object {
        @JvmStatic fun isEmpty(p0: String?): Boolean = false
        @JvmStatic fun stringCompare(p0: String?, p1: String?): Boolean = false
    }
}
