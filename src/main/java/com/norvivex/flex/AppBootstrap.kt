package com.norvivex.flex

import android.os.Build

/**
 * Runs the start steps that need Android 8 or later (notification channels), and skips them on
 * older devices.
 */
object AppBootstrap {
    fun register(step: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            step()
        }
    }
}
