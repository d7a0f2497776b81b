/*
 * Returns the ConnectionApi module from AppComponentHolder on every invocation and keeps no copy
 * of its own.
 */
package com.norvivex.flex.features.remote_video_control

import app.di.AppComponentHolder
import connection.ConnectionApi

internal object ConnectionApiLookup : Function0<ConnectionApi> {
    override fun invoke(): ConnectionApi {
        return AppComponentHolder.getModule(ConnectionApi::class.java)
    }
}
