/*
 * Fetches the PttManager module from AppComponentHolder again on every call.
 */
package com.norvivex.flex.service.bluetooth

import app.di.AppComponentHolder
import app.ptt4.PttManager

private object PttManagerProvider : () -> PttManager {
    override fun invoke() = AppComponentHolder.getModule(PttManager::class.java)
}
