package com.norvivex.flex

import android.os.Build

/**
 * Runs platform work that exists only from Android 8 (API 26) on, such as creating notification
 * channels; on older systems the work is skipped.
 */
object Dispatcher {
    fun dispatch(action: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            action()
        }
    }
}
