/*
 * Builds the message from the captured key on each invoke; key "abc" gives
 * "onSharedPreferenceChanged key=abc", and null gives "key=null".
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda

class PreferenceChangedLog(
    val key: String?
) : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String =
        StringBuilder("onSharedPreferenceChanged key=").append(key).toString()
}
