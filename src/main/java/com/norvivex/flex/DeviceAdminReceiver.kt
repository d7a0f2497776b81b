package com.norvivex.flex

import android.content.ComponentName
import android.content.Context

/**
 * The app's device admin receiver. Being device admin (or owner) lets the app keep itself in lock
 * task mode and activate a Knox licence.
 */
class DeviceAdminReceiver : android.app.admin.DeviceAdminReceiver() {
    companion object {
        fun componentName(context: Context): ComponentName = ComponentName(context, DeviceAdminReceiver::class.java)
    }
}
