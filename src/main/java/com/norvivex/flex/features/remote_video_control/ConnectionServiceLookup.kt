/*
 * Returns the ConnectionService module from AppComponentHolder on every invocation and keeps no
 * copy of its own.
 */
package com.norvivex.flex.features.remote_video_control

import app.notification.ConnectionService
import app.di.AppComponentHolder

internal object ConnectionServiceLookup : Function0<ConnectionService> {
    override fun invoke(): ConnectionService {
        return AppComponentHolder.getModule(ConnectionService::class.java)
    }
}
