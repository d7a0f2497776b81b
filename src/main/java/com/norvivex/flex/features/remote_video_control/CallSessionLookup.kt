/*
 * Returns the CallSessionApi module from AppComponentHolder on every invocation and keeps no copy
 * of its own.
 */
package com.norvivex.flex.features.remote_video_control

import app.di.AppComponentHolder
import call.session.CallSessionApi

internal object CallSessionLookup : Function0<CallSessionApi> {
    override fun invoke(): CallSessionApi {
        return AppComponentHolder.getModule(CallSessionApi::class.java)
    }
}
