package com.norvivex.flex

import app.analytics.AutoTagLogger

/**
 * Told when the overlay permission needed no request because the system grants it at install.
 */
object OverlayPermissionCallback : () -> Unit {
    override fun invoke() {
        AutoTagLogger.debug { "overlay permission granted at install" }
    }
}
