/*
 * Fetches the PhoneControl module from AppComponentHolder again on every call, without caching.
 */
package com.norvivex.flex.service.bluetooth

import app.audio2.PhoneControl
import app.di.AppComponentHolder

private object NorvivexAudioManagerProvider : () -> PhoneControl {
    override fun invoke() = AppComponentHolder.getModule(PhoneControl::class.java)
}
