package com.norvivex.flex.service.bluetooth

import app.di.AppComponentHolder
import app.ptt4.CallManager2

/**
 * Looks the module up on each invoke instead of caching it.
 */
private object PttManagerProvider : () -> CallManager2 {
    override fun invoke() = AppComponentHolder.getModule(CallManager2::class.java)
}
